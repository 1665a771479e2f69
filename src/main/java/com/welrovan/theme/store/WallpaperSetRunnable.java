/*
 * Background job that decodes the image file and crops it to the system's suggested wallpaper
 * size. It then sets the result as wallpaper through WallpaperUtils and records the suggested
 * dimensions, both for this image path and in general.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.WindowManager;

import com.welrovan.theme.store.util.BitmapDecoder;
import com.welrovan.theme.store.util.WallpaperUtils;

/**
 * 设置壁纸的后台任务——解码指定图片，按建议尺寸裁剪后设置为系统壁纸，并保存建议的壁纸尺寸。
 */
final class WallpaperSetRunnable implements Runnable {
    final ThemeApplyActivity activity;
    final String imagePath;

    WallpaperSetRunnable(ThemeApplyActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapDecoder.decodeFileSafely(imagePath);
        // If decoding fails, nothing is set or saved.
        if (bitmap == null) {
            return;
        }
        // The suggested size comes from resources and the window manager, and this one PointF
        // drives cropping, setting and saving, so all three use the same size.
        PointF pointfSuggest = WallpaperUtils.getWallpaperSuggest(activity.getResources(),
                (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
        Bitmap cropped = WallpaperUtils.cropWallpaperBitmap(bitmap, pointfSuggest, null);
        WallpaperUtils.realSetWallpaper(activity, cropped, pointfSuggest);
        WallpaperUtils.saveSpecialSuggestWallpaperDimension(activity, imagePath, pointfSuggest);
        WallpaperUtils.saveSuggestWallpaperDimension(activity);
    }
}
