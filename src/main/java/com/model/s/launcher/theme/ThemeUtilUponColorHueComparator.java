/*
 * Compares Integer hues against hub; a non-Integer argument throws ClassCastException from the
 * cast.
 */
package com.model.s.launcher.theme;

import java.util.Comparator;

/**
 * Same circular-distance ordering as ThemeUtilIconBgColorHueComparator, closest angle to hub first.
 */
final class ThemeUtilUponColorHueComparator implements Comparator {
    @Override
    public final int compare(Object leftItem, Object rightItem) {
        int left = Math.abs(((Integer) leftItem).intValue() - hub);
        // With hub 350, hue 10 gives 340, which folds to 20, equal to hue 330's distance 20, so
        // compare returns 0.
        left = left > 180 ? 360 - left : left;
        int right = Math.abs(((Integer) rightItem).intValue() - hub);
        right = right > 180 ? 360 - right : right;
        return left - right;
    }

    ThemeUtilUponColorHueComparator(ThemeUtil themeutil, int i) {
        owner = themeutil;
        hub = i;
    }

    final int hub;
    final ThemeUtil owner;
}
