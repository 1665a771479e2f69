package com.model.s.launcher;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Whether the keyboard splits the screen with the app: in landscape on a phone-sized screen,
 * keyboards take the whole screen for their own text field (the extract view), so an inline search
 * field would be hidden under it.
 */
public class IMESplitUtil {
    /** Screens narrower than this (dp, the shorter side) count as phones. */
    static final int TABLET_SMALLEST_WIDTH_DP = 600;

    public static boolean isIMESplit(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                && configuration.smallestScreenWidthDp < TABLET_SMALLEST_WIDTH_DP;
    }
}
