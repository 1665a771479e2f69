package com.model.switchwidget;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names android.app.wallpaper.WallpaperDescription,
 * which the SDK 35 android-all lacks, so WallpaperManager can't load with it. This one gives the
 * wallpaper a test sets.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaper {
    static Bitmap wallpaper;

    @Implementation
    protected Drawable getDrawable() {
        return wallpaper == null ? null : new BitmapDrawable(wallpaper);
    }

    @Implementation
    protected void forgetLoadedWallpaper() {
    }

    @Resetter
    public static void reset() {
        wallpaper = null;
    }
}
