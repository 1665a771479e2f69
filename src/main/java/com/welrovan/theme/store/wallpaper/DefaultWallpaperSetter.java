package com.welrovan.theme.store.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the wallpaper through WallpaperManager: with the crop hint, backup flag and which-screen of
 * Android 7 and later, else the whole stream on the home screen.
 */
public class DefaultWallpaperSetter extends WallpaperSetter {
    protected final WallpaperManager wallpaperManager;

    public DefaultWallpaperSetter(Context context) {
        wallpaperManager = WallpaperManager.getInstance(context);
    }

    @Override
    public void setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            wallpaperManager.setStream(data, visibleCropHint, allowBackup, which);
        } else {
            wallpaperManager.setStream(data);
        }
    }
}
