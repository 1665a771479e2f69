package com.calvetec.home;

import com.calvetec.adapter.OtherCacheEntry;

import java.util.Comparator;

/**
 * Orders other apps' cache entries by size, largest first.
 */
final class OtherCacheComparator implements Comparator {
    final JunkScanFragment fragment;

    OtherCacheComparator(JunkScanFragment junkScanFragment) {
        this.fragment = junkScanFragment;
    }

    @Override
    public final int compare(Object object, Object object2) {
        return Long.compare(((OtherCacheEntry) object2).getSize(), ((OtherCacheEntry) object).getSize());
    }
}
