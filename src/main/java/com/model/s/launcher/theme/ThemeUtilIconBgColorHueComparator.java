/*
 * Orders boxed Integer hues by their shortest angular distance to hub on the 360-degree wheel,
 * nearest first; owner is stored but never read here.
 */
package com.model.s.launcher.theme;

import java.util.Comparator;

final class ThemeUtilIconBgColorHueComparator
        implements Comparator {
    @Override
    public final int compare(Object leftItem, Object rightItem) {
        // Distances over 180 wrap around: hub 10, hue 350 gives 340, folded to 20.
        int left = Math.abs(((Integer) leftItem).intValue() - hub);
        if (left > 180) {
            left = 360 - left;
        }
        int right = Math.abs(((Integer) rightItem).intValue() - hub);
        if (right > 180) {
            right = 360 - right;
        }
        return left - right;
    }

    ThemeUtilIconBgColorHueComparator(ThemeUtil themeutil, int i) {
        owner = themeutil;
        hub = i;
    }

    final int hub;
    final ThemeUtil owner;
}
