package com.calvetec.home;

import com.calvetec.adapter.AppEntry;

import java.util.Comparator;

/**
 * Orders apps by cache size, largest first.
 */
final class CachePackageComparator implements Comparator {
    final JunkScanFragment fragment;

    CachePackageComparator(JunkScanFragment junkScanFragment) {
        this.fragment = junkScanFragment;
    }

    @Override
    public final int compare(Object object, Object object2) {
        return Long.compare(((AppEntry) object2).cacheSize, ((AppEntry) object).cacheSize);
    }
}
