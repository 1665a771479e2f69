/*
 * Orders ThemeInfo items by likeCount, highest first, by subtracting the left count from the
 * right; for example, counts 7 and 3 give 3 - 7 = -4, so the 7 sorts first.
 */
package com.welrovan.theme.store;

import com.welrovan.theme.store.model.ThemeInfo;

import java.util.Comparator;

final class CountDescComparator implements Comparator {

    final ThemeLatestView view;


    CountDescComparator(ThemeLatestView view) {
        this.view = view;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        ThemeInfo lh = (ThemeInfo) lhs;
        ThemeInfo rh = (ThemeInfo) rhs;
        return rh.likeCount - lh.likeCount;
    }
}
