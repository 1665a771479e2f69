/*
 * Builds a Palette from the current wallpaper and decides whether white or black text would be
 * readable on it. Either getWallpaperPalette, which runs directly, or syncGetWallpaperPalette,
 * which hands the work to HttpRequests.runWithCallback, fills the shared static mWallpaperPalette.
 * isSuperLight and isSuperDark then weigh the pixel count of every swatch against a contrast test.
 */
package com.model.s.launcher.util;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import com.lib.http.HttpRequests;
import com.lib.http.ResultCallback;

import java.util.List;

// 根据壁纸颜色判断文字颜色是否清晰的通用工具类
public final class AutoChangeColorUtil {
    // 调色板
    public static Palette mWallpaperPalette;

    /** 获取壁纸的调色板 */
    @TargetApi(Build.VERSION_CODES.N)
    public static Palette  getWallpaperPalette(Context context) {
        // The cast to BitmapDrawable throws ClassCastException for other drawable types; the catch
        // then returns the previous palette unchanged, which may be null.
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            Drawable wallpaperDrawable = wallpaperManager.getDrawable();
            Bitmap bitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                // clearFilters keeps the near-white and near-black swatches that Palette's default
                // filter would drop, and these matter most when judging white or black text.
                mWallpaperPalette = Palette.from(bitmap).clearFilters().generate();
            } else {
                mWallpaperPalette = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return mWallpaperPalette;
    }

    /**
     * Returns true if the color can be drawn on top of the wallpaper.
     */
    private static boolean isLegible(int targetColor, int wallpaperColor) {
        // calculateContrast rejects a translucent background, so the wallpaper colour is forced
        // opaque; a contrast ratio of 2 or more counts as legible.
        return ColorUtils.calculateContrast(targetColor, ColorUtils.setAlphaComponent(wallpaperColor, 255)) >= 2;
    }

    /** Returns true if the textColor can be drawn on top of most of the swatches. */
    private static boolean isLegibleOnWallpaper(int textColor, List<Palette.Swatch> swatches) {
        // The vote is weighted by pixel count: legible swatches covering 700 pixels against
        // illegible ones covering 300 return true, while a 500/500 tie returns false.
        int goodCount = 0, badCount = 0;

        for (Palette.Swatch swatch : swatches) {
            if (isLegible(textColor, swatch.getRgb())) {
                goodCount += swatch.getPopulation();
            } else {
                badCount += swatch.getPopulation();
            }
        }
        if (goodCount > badCount) {
            return true;
        } else {
            return false;
        }
    }

    /** 判断是否为白色背景 */
    public static boolean isSuperLight(Palette palette) {
        // A true result means white text fails on most of the wallpaper, so the wallpaper is
        // light; palette must be non-null, although getWallpaperPalette can return null.
        boolean flag = !isLegibleOnWallpaper(Color.WHITE, palette.getSwatches());
        return flag;
    }

    /** 判断是否为黑色背景 */
    public static boolean isSuperDark(Palette palette) {
        boolean flag = !isLegibleOnWallpaper(Color.BLACK, palette.getSwatches());
        return flag;
    }

    public static void syncGetWallpaperPalette(Context context, ResultCallback callback) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            Drawable wallpaperDrawable = wallpaperManager.getDrawable();
            Bitmap bitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                // The palette is assigned only inside this Runnable, not directly on this call; in
                // the else branch the field is cleared at once and callback is never passed on.
                HttpRequests.runWithCallback(new Runnable() {
                    @Override
                    public void run() {
                        mWallpaperPalette = Palette.from(bitmap).clearFilters().generate();
                    }
                }, callback);
            } else {
                mWallpaperPalette = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
