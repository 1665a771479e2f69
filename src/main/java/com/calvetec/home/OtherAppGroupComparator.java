package com.calvetec.home;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the other-app groups by their total cache size, largest first, as OtherAppChildrenComparator orders
 * their rows.
 */
final class OtherAppGroupComparator implements Comparator {
    final JunkScanFragment fragment;

    OtherAppGroupComparator(JunkScanFragment junkScanFragment) {
        this.fragment = junkScanFragment;
    }

    @Override
    public final int compare(Object object, Object object2) {
        long size = ((JunkScanFragment.GroupInfo) ((Map) object).get("group")).size;
        long size2 = ((JunkScanFragment.GroupInfo) ((Map) object2).get("group")).size;
        return Long.compare(size2, size);
    }
}
