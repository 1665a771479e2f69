/*
 * Orders File objects by length, largest first, by comparing the second argument with the first.
 */
package com.calvetec.home;

import java.io.File;
import java.util.Comparator;

final class FileSizeComparator implements Comparator {
    final JunkScanFragment fragment;

    FileSizeComparator(JunkScanFragment junkScanFragment) {
        this.fragment = junkScanFragment;
    }

    @Override
    public final int compare(Object object, Object object2) {
        // Long.compare avoids the overflow that subtracting two lengths could cause.
        return Long.compare(((File) object2).length(), ((File) object).length());
    }


}
