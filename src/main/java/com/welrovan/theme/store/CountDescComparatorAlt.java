/*
 * Orders ThemeInfo items by likeCount in descending order with the same subtraction, so counts 7
 * and 3 give -4 and the theme with 7 sorts ahead.
 */
package com.welrovan.theme.store;

import com.welrovan.theme.store.model.ThemeInfo;

import java.util.Comparator;

final class CountDescComparatorAlt implements Comparator {

    final ThemeLatestView view;

    CountDescComparatorAlt(ThemeLatestView view) {
        this.view = view;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        ThemeInfo lh = (ThemeInfo) lhs;
        ThemeInfo rh = (ThemeInfo) rhs;
        return rh.likeCount - lh.likeCount;
    }
}
