/*
 * Orders ThemeInfo items by lastModified, oldest first, for sorting the mine theme tab's list.
 */
package com.welrovan.theme.store;

import com.welrovan.theme.store.model.ThemeInfo;

import java.util.Comparator;

final class ThemeOrderComparator implements Comparator {

    final MineThemeTabView tabView;

    ThemeOrderComparator(MineThemeTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final int compare(Object first, Object second) {
        ThemeInfo firstTheme = (ThemeInfo) first;
        ThemeInfo secondTheme = (ThemeInfo) second;
        // For example 100 against 200 gives -1, so the item modified at 100 sorts before the one
        // at 200; equal times give 0.
        if (firstTheme.lastModified > secondTheme.lastModified) {
            return 1;
        } else {
            return firstTheme.lastModified == secondTheme.lastModified ? 0 : -1;
        }
    }
}
