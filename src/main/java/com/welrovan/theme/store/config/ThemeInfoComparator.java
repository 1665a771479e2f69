package com.welrovan.theme.store.config;

import com.welrovan.theme.store.model.ThemeInfo;

import java.util.Comparator;

/**
 * Most liked themes first.
 */
final class ThemeInfoComparator implements Comparator<ThemeInfo> {

    @Override
    public int compare(ThemeInfo lhs, ThemeInfo rhs) {
        return Integer.compare(rhs.likeCount, lhs.likeCount);
    }
}
