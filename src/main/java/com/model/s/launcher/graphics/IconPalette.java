package com.model.s.launcher.graphics;

import android.content.res.Resources;
import android.graphics.Color;

import com.model.s10.launcher.R;

/**
 * The colours a notification badge is drawn in: its background, and a text colour that reads on
 * that background.
 */
public class IconPalette {

    /** Below this luminance the background counts as dark and takes white text. */
    private static final double DARK_LUMINANCE = 0.5;

    public final int dominantColor;
    public final int backgroundColor;
    public final int textColor;

    private IconPalette(int color) {
        dominantColor = color;
        backgroundColor = color;
        textColor = luminance(color) < DARK_LUMINANCE ? Color.WHITE : Color.BLACK;
    }

    /** A palette on the given colour (e.g. an icon's dominant colour). */
    public static IconPalette fromDominantColor(int dominantColor) {
        return new IconPalette(Color.rgb(Color.red(dominantColor), Color.green(dominantColor),
                Color.blue(dominantColor)));
    }

    /**
     * The palette of the badge colour the resources give; null when that colour is transparent,
     * so the icon's own colour is used.
     */
    public static IconPalette getBadgePalette(Resources resources) {
        int color = resources.getColor(R.color.badge_color);
        if (Color.alpha(color) == 0) {
            return null;
        }
        return fromDominantColor(color);
    }

    private static double luminance(int color) {
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.0;
    }
}
