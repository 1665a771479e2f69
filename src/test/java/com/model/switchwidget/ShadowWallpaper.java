package com.model.switchwidget;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * Robolectric's own WallpaperManager shadow keeps the wallpaper a test sets (setBitmap), but WallpaperManager.getDrawable,
 * which SettingSwitchActivity reads, asks the wallpaper service, which Robolectric leaves without one. This one
 * answers getDrawable with the wallpaper set.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaper extends ShadowWallpaperManager {

    @Implementation
    protected Drawable getDrawable() {
        Bitmap wallpaper = getBitmap(WallpaperManager.FLAG_SYSTEM);
        return wallpaper == null ? null : new BitmapDrawable(wallpaper);
    }
}
