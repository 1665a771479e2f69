/*
 * Sets the wallpaper from an image file off the main thread, then tells MineThemeTabView that
 * applying has finished.
 */
package com.welrovan.theme.store;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.welrovan.theme.store.util.BitmapDecoder;
import com.welrovan.theme.store.util.WallpaperUtils;

final class WallpaperSetTask extends AsyncTask {
    final MineThemeTabView tabView;

    WallpaperSetTask(MineThemeTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Only the first path is used: the image is decoded, cropped to the wallpaper size
        // suggested for this display, set, and that size is saved.
        String[] paths = (String[]) params;
        Bitmap wallpaper = BitmapDecoder.decodeFileSafely(paths[0]);
        WindowManager windowManager = (WindowManager) tabView.context.getSystemService("window");
        PointF pointF = WallpaperUtils.getWallpaperSuggest(tabView.context.getResources(), windowManager);
        Bitmap cropped = WallpaperUtils.cropWallpaperBitmap(wallpaper, pointF, null);
        WallpaperUtils.realSetWallpaper(tabView.context, cropped, pointF);
        WallpaperUtils.saveSuggestWallpaperDimension(tabView.context);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Runs on the main thread after the background work, so the tab view is told only once the
        // wallpaper has been set.
        tabView.finishApplying();
        super.onPostExecute(result);
    }
}
