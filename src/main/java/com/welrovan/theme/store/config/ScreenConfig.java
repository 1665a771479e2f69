package com.welrovan.theme.store.config;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen's size and density, which the store's grids size their cells by.
 */
public final class ScreenConfig {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    static {
        set(Resources.getSystem().getDisplayMetrics());
    }

    private ScreenConfig() {
    }

    public static void init(Context context) {
        set(context.getResources().getDisplayMetrics());
    }

    private static void set(DisplayMetrics metrics) {
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }
}
