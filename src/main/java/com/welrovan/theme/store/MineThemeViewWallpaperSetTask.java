/*
 * On a background thread, decodes the image at the first path, crops it to the wallpaper size
 * suggested for this screen, sets it as the wallpaper and saves that size. Afterwards it refreshes
 * the view's list on the main thread.
 */
package com.welrovan.theme.store;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.welrovan.theme.store.util.BitmapDecoder;
import com.welrovan.theme.store.util.WallpaperUtils;

final class MineThemeViewWallpaperSetTask extends AsyncTask<String, Void, Void> {
    final MineThemeView themeView;

    MineThemeViewWallpaperSetTask(MineThemeView mineThemeView) {
        themeView = mineThemeView;
    }

    @Override
    protected final Void doInBackground(String... paths) {
        // Only paths[0] is read, so execute must be given at least one path.
        Bitmap bitmap = BitmapDecoder.decodeFileSafely(paths[0]);
        if (bitmap == null) {
            // An undecodable file leaves the wallpaper unchanged, but onPostExecute still
            // refreshes the list.
            return null;
        }
        PointF wallpaperSuggest = WallpaperUtils.getWallpaperSuggest(themeView.context.getResources(),
                (WindowManager) themeView.context.getSystemService("window"));
        Bitmap cropped = WallpaperUtils.cropWallpaperBitmap(bitmap, wallpaperSuggest, null);
        WallpaperUtils.realSetWallpaper(themeView.context, cropped, wallpaperSuggest);
        WallpaperUtils.saveSuggestWallpaperDimension(themeView.context);
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        themeView.refreshList();
        super.onPostExecute(result);
    }
}
