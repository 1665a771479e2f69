package com.calvetec.home;

import com.calvetec.adapter.CleanItem;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Orders the other-app row lists by the sum of their cache sizes, largest first, as OtherAppGroupComparator
 * orders their groups.
 */
final class OtherAppChildrenComparator implements Comparator {
    final JunkScanFragment fragment;

    OtherAppChildrenComparator(JunkScanFragment junkScanFragment) {
        this.fragment = junkScanFragment;
    }

    @Override
    public final int compare(Object object, Object object2) {
        return Long.compare(total((List) object2), total((List) object));
    }

    private static long total(List rows) {
        long size = 0;
        for (Object row : rows) {
            size += ((CleanItem) ((Map) row).get("otherCache")).getOtherCacheEntry().getSize();
        }
        return size;
    }
}
