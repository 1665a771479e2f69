/*
 * Orders themes by like count, highest first: 12 sorts before 5, and equal counts return 0 so a
 * stable sort keeps their existing order.
 */
package com.welrovan.theme.store;

import com.welrovan.theme.store.model.ThemeInfo;

import java.util.Comparator;

final class LikeCountComparator implements Comparator {
    final MineThemeView themeView;

    LikeCountComparator(MineThemeView themeView) {
        this.themeView = themeView;
    }

    @Override
    public final int compare(Object obj, Object other) {
        ThemeInfo themeInfo = (ThemeInfo) obj;
        ThemeInfo otherInfo = (ThemeInfo) other;
        if (themeInfo.likeCount > otherInfo.likeCount) {
            return -1;
        }
        return themeInfo.likeCount == otherInfo.likeCount ? 0 : 1;
    }
}
