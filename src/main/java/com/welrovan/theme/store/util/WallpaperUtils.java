/*
 * Keeps blurred, downscaled copies of the current wallpaper in static fields shared by the whole
 * process, cuts per-page slices from them for a workspace, and also installs bitmaps as the
 * wallpaper and records suggested wallpaper dimensions. buildWallpaperBlur fills
 * sCacheWallpaperBitmap and, when enabled, blurWallpaperBitmap2; getScreenBitmapBlur and
 * getBlurWallpaperBitmap build them when missing, and clearWallpaperCache drops them so the next
 * request rebuilds. Slices are cached in sScreenMap by screen index and are kept only while the
 * page count and the blurred source stay the same. getWallpaperSuggest computes a target size that
 * cropWallpaperBitmap and realSetWallpaper take as a PointF.
 */
package com.welrovan.theme.store.util;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.welrovan.theme.R;
import com.welrovan.theme.store.wallpaper.WallpaperSetter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class WallpaperUtils {

    /**
     * Set to true when the wallpaper is no wider than the screen and reset only by
     * clearWallpaperCache; while true, getScreenBitmapBlur cuts every page from the left edge and
     * getWallpaper keeps the full width.
     */
    private static boolean IS_SINGLE_PAGE = false;
    /**
     * Fallback returned by getScreenBitmapBlur when no blurred copy can be built or a live
     * wallpaper is active.
     */
    public static Bitmap sDefaultWallpaperBitmap = null;
    /**
     * Appended to the package name to form the broadcast action sent by
     * saveSuggestWallpaperDimension.
     */
    public final static String WALLPAPER_SAVE_ACTION = ".wallpaper_save_w_h_ACTION";

    /**
     * Page count used for the slices now in sScreenMap; a different count clears the map.
     */
    private static int screenLength = 0;
    /**
     * Wallpaper drawn at one sixteenth of its size and passed through BitmapUtils.blurBitmap;
     * every page slice is cut from it.
     */
    private static Bitmap sCacheWallpaperBitmap;
    private static androidx.collection.ArrayMap<Integer, Bitmap> sScreenMap = new androidx.collection.ArrayMap<Integer, Bitmap>();

    /**
     * Controls a second blurred copy drawn at 1 / scaleFactorBitmap2 of the wallpaper, built only
     * while enabled and the factor is positive; the default 4 gives a quarter-size copy.
     */
    private static boolean enableBlurBitmap2 = false;
    private static float scaleFactorBitmap2 = 4.0f;
    public static Bitmap blurWallpaperBitmap2;

    /**
     * Lower bound on the page count used for slicing, applied even when the caller passes fewer
     * pages.
     */
    public static int WallPAPER_MIN_LENGTH = 3;

    public static final String TAG = WallpaperUtils.class.getName();

    /**
     * 根据当前壁纸生成缩小并模糊后的缓存位图
     *
     * @param context
     * @return 是否生成成功
     */
    public static boolean buildWallpaperBlur(Context context) {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        if (wm == null) {
            return false;
        }

        Drawable wallpaperDrawable = null;
        try {
            wallpaperDrawable = wm.getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        WallpaperInfo wi = wm.getWallpaperInfo();
        // For a live wallpaper its thumbnail replaces the static drawable, falling back to
        // getDrawable when no thumbnail exists.
        if (wi != null) {
            wallpaperDrawable = wi.loadThumbnail(context.getPackageManager());
            if (wallpaperDrawable == null) {
                try {
                    wallpaperDrawable = wm.getDrawable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (wallpaperDrawable != null && wallpaperDrawable instanceof BitmapDrawable) {
            Bitmap fullScaleWallpaperBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
            if (fullScaleWallpaperBitmap == null || fullScaleWallpaperBitmap.isRecycled()) {
                //bitmap已被回收，需要重新获取一次
                wm.forgetLoadedWallpaper();
                // Only one reload is tried; a second missing or recycled bitmap ends with false.
                try {
                    wallpaperDrawable = wm.getDrawable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (wallpaperDrawable != null && wallpaperDrawable instanceof BitmapDrawable) {
                    fullScaleWallpaperBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                    if (fullScaleWallpaperBitmap == null || fullScaleWallpaperBitmap.isRecycled()) {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            // Rejects wallpapers under 16 pixels on either side, since the sixteenth-size copy
            // would have a zero dimension and Bitmap.createBitmap would throw.
            if ((int) (fullScaleWallpaperBitmap.getWidth() / 16f) == 0 || (int) (fullScaleWallpaperBitmap.getHeight() / 16f) == 0) {
                return false;
            }

            int currentScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
            if (fullScaleWallpaperBitmap.getWidth() <= currentScreenWidth) { //单张桌面壁纸
                IS_SINGLE_PAGE = true;
            }

            // Scaling the canvas by 1/16 lets drawing the full bitmap at the origin fill the small
            // one exactly; a 2160x1920 wallpaper becomes 135x120 before blurring.
            Bitmap smallWallpaperBitmap = Bitmap.createBitmap((int) (fullScaleWallpaperBitmap.getWidth() / 16f), (int) (fullScaleWallpaperBitmap.getHeight() / 16f), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(smallWallpaperBitmap);
            canvas.scale(1 / 16f, 1 / 16f);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);//防止出现锯齿
            canvas.drawBitmap(fullScaleWallpaperBitmap, 0, 0, paint);
            sCacheWallpaperBitmap = BitmapUtils.blurBitmap(smallWallpaperBitmap, 4);

            // Existing slices were cut from the previous blurred copy, so they are dropped.
            sScreenMap.clear();

            if (enableBlurBitmap2 && scaleFactorBitmap2 > 0.0f && ((int) (fullScaleWallpaperBitmap.getWidth() / scaleFactorBitmap2) > 0 || (int) (fullScaleWallpaperBitmap.getHeight() / scaleFactorBitmap2) > 0)) {
                Bitmap smallWallpaperBitmap2 = Bitmap.createBitmap((int) (fullScaleWallpaperBitmap.getWidth() / scaleFactorBitmap2), (int) (fullScaleWallpaperBitmap.getHeight() / scaleFactorBitmap2), Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(smallWallpaperBitmap2);
                float actualScaleFactor2 = 1 / scaleFactorBitmap2;
                canvas2.scale(actualScaleFactor2, actualScaleFactor2);
                Paint paint2 = new Paint();
                paint2.setFlags(Paint.FILTER_BITMAP_FLAG);//防止出现锯齿
                canvas2.drawBitmap(fullScaleWallpaperBitmap, 0, 0, paint2);
                blurWallpaperBitmap2 = BitmapUtils.blurBitmap(smallWallpaperBitmap2, 4);
            }
            // Drops the bitmap WallpaperManager holds from getDrawable; any failure is ignored and
            // true is still returned.
            try {
                wm.forgetLoadedWallpaper();
            } catch (Exception e) {
            }
            return true;
        } else {
            // Drawables that are not a BitmapDrawable leave the caches unchanged and report false.
            return false;
        }
    }

    /**
     * sDefaultWallpaperBitmap and screenLength are kept, so the next slice request rebuilds the
     * blurred copies from the current wallpaper.
     */
    public static void clearWallpaperCache() {
        IS_SINGLE_PAGE = false;
        sCacheWallpaperBitmap = null;
        blurWallpaperBitmap2 = null;
        sScreenMap.clear();
    }

    /**
     * Scales bitmap so it covers the suggested size and writes the result's size back into
     * wallpaperSuggest, which the caller sees changed. Narrow images (width at most half the
     * suggested width) or tall ones (height above 1.4 times width) only need to cover half the
     * suggested width. With a 2160x1920 suggestion and a 3000x2000 image the scale is max(0.72,
     * 0.96) = 0.96, giving 2880x1920. If bitmap has a zero side, the wallpaperBitmap argument is
     * returned and measured instead.
     */
    public static Bitmap cropWallpaperBitmap(final Bitmap bitmap, PointF wallpaperSuggest, Bitmap wallpaperBitmap) {
        float scale;
        if (bitmap.getWidth() <= wallpaperSuggest.x / 2 || bitmap.getWidth() * 1.4 < bitmap.getHeight()) {
            scale = Math.max((wallpaperSuggest.x / 2) / bitmap.getWidth(), wallpaperSuggest.y / bitmap.getHeight());
        } else {
            scale = Math.max(wallpaperSuggest.x / bitmap.getWidth(), wallpaperSuggest.y / bitmap.getHeight());
        }

        Matrix matrix = new Matrix();
        int newImageWidth = (int) (bitmap.getWidth() * scale);
        int newImageHeight = (int) (bitmap.getHeight() * scale);
        matrix.setScale(scale, scale);
        if (newImageWidth <= wallpaperSuggest.x)
            matrix.postTranslate(0, (int) ((newImageHeight - wallpaperSuggest.y) / 2));
        else {
            matrix.postTranslate((int) ((newImageWidth - wallpaperSuggest.x) / 2), (int) ((newImageHeight - wallpaperSuggest.y) / 2));
        }
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            wallpaperBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        wallpaperSuggest.x = wallpaperBitmap.getWidth();
        wallpaperSuggest.y = wallpaperBitmap.getHeight();
        return wallpaperBitmap;
    }

    /**
     * Returns only the second blurred copy, so it stays null while enableBlurBitmap2 is false
     * unless an earlier build with it enabled left one.
     */
    public static Bitmap getBlurWallpaperBitmap(Context context) {
        if (blurWallpaperBitmap2 == null) {
            buildWallpaperBlur(context);
        }
        return blurWallpaperBitmap2;
    }

    /**
     * 按屏幕索引从模糊壁纸中截取对应页的切片
     *
     * @return
     */
    public static Bitmap getScreenBitmapBlur(Context context, int screenIndex, int mWorkspaceScreenSize) {
        if ((sCacheWallpaperBitmap == null)
                || (enableBlurBitmap2 && (blurWallpaperBitmap2 == null))) {
            buildWallpaperBlur(context);
        }

        // When no blurred copy exists even after rebuilding, a bundled drawable chosen by the
        // process name is decoded afresh on every such call and returned.
        if (sCacheWallpaperBitmap == null) {
            sDefaultWallpaperBitmap = BitmapFactory.decodeResource(context.getApplicationInfo() != null && context.getApplicationInfo().processName != null && TextUtils.equals(context.getApplicationInfo().processName, "com.welrovan.os.launcher") ? context.getResources() : context.getResources(), context.getApplicationInfo() != null && context.getApplicationInfo().processName != null && TextUtils.equals(context.getApplicationInfo().processName, "com.welrovan.os.launcher") ? R.drawable.b : R.drawable.a);
            return sDefaultWallpaperBitmap;
        }

        WallpaperManager wm = WallpaperManager.getInstance(context);
        // With a live wallpaper active, the decoded fallback is stored once in
        // sDefaultWallpaperBitmap and reused.
        if (wm.getWallpaperInfo() != null) {
            if (sDefaultWallpaperBitmap == null) {
                sDefaultWallpaperBitmap = BitmapFactory.decodeResource(context.getApplicationInfo() != null && context.getApplicationInfo().processName != null && TextUtils.equals(context.getApplicationInfo().processName, "com.welrovan.os.launcher") ? context.getResources() : context.getResources(), context.getApplicationInfo() != null && context.getApplicationInfo().processName != null && TextUtils.equals(context.getApplicationInfo().processName, "com.welrovan.os.launcher") ? R.drawable.b : R.drawable.a);
            }
            return sDefaultWallpaperBitmap;
        }

        // -1 means reuse the last page count when one is known; the count is then raised to at
        // least WallPAPER_MIN_LENGTH, so -1 on a first call becomes 3.
        int requestExcludePage = mWorkspaceScreenSize;
        if (requestExcludePage == -1 && screenLength != 0) {
            requestExcludePage = screenLength;
        }
        int excludePage = Math.max(WallPAPER_MIN_LENGTH, requestExcludePage);

        // 实际模糊壁纸的切片
        Bitmap sBlurScreenBitmap = null;
        // A changed page count invalidates every cached slice, since the offsets depend on it.
        if (screenLength != excludePage) {
            sScreenMap.clear();
        } else {
            sBlurScreenBitmap = sScreenMap.get(screenIndex);
        }
        screenLength = excludePage;

        if (sBlurScreenBitmap != null && !sBlurScreenBitmap.isRecycled()) {
            return sBlurScreenBitmap;
        }

        int bitmapRealWidth = sCacheWallpaperBitmap.getWidth();
        int bitmapRealHeight = sCacheWallpaperBitmap.getHeight();


        //屏幕尺寸
        int dw = context.getResources().getDisplayMetrics().widthPixels;
        boolean isLandScape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int statusBarHeight = DisplayUtils.getStatusBarHeight(context.getResources());
        // Portrait height adds the status bar to heightPixels.
        int dh = context.getResources().getDisplayMetrics().heightPixels + statusBarHeight;


        // Slice width follows the screen's aspect ratio at the blurred height, capped at the
        // bitmap width; a 135x120 copy with dw 1080 and dh 2400 gives 1080/2400*120 = 54 by 120.
        int realWantedWidth = Math.min((int) (1.0f * dw / (dh) * (sCacheWallpaperBitmap.getHeight())), bitmapRealWidth); //按照宽高比例计算最终截取的位图的宽度scaleWidth
        int realWantedHeight = bitmapRealHeight;
        // Landscape uses heightPixels without the status bar and derives the slice height back
        // from the width, capped at the bitmap height.
        if (isLandScape) {
            realWantedWidth = Math.min((int) (1.0f * dw / context.getResources().getDisplayMetrics().heightPixels * (sCacheWallpaperBitmap.getHeight())), bitmapRealWidth); //按照宽高比例计算最终截取的位图的宽度scaleWidth
            realWantedHeight = Math.min((int) (1.0f * context.getResources().getDisplayMetrics().heightPixels / dw * realWantedWidth), bitmapRealHeight); //横屏情况下走该分支
        }


        try {
            // Landscape, a single-page wallpaper or a disabled pref_enable_wallpaper_scrolling
            // setting gives a slice from the left edge, which is not stored in sScreenMap.
            if (isLandScape || IS_SINGLE_PAGE
                    || !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_wallpaper_scrolling", true)) {
                sBlurScreenBitmap = Bitmap.createBitmap(sCacheWallpaperBitmap, 0, 0, realWantedWidth, realWantedHeight);
            } else {
                if (excludePage <= 3) {
                    // Division happens before the multiply: with width 135, slice 54 and 3 pages
                    // the step is 81/3 = 27, so page 2 starts at 54 + 15 = 69 and ends at 123.
                    int offsetX = (bitmapRealWidth - realWantedWidth) / excludePage * screenIndex;
                    sBlurScreenBitmap = Bitmap.createBitmap(sCacheWallpaperBitmap, offsetX + 15, 0, realWantedWidth, realWantedHeight);
                } else {
                    // Here the gap is split into pages - 1 steps, so the last page lands near the
                    // right edge: 5 pages give 81/4 = 20 and page 4 starts at 80.
                    int offsetX = (bitmapRealWidth - realWantedWidth) / (excludePage - 1) * screenIndex;
                    sBlurScreenBitmap = Bitmap.createBitmap(sCacheWallpaperBitmap, offsetX, 0, realWantedWidth, realWantedHeight);
                }
                sScreenMap.put(screenIndex, sBlurScreenBitmap);
            }
        } catch (Exception e) {
            try {
                // A slice that would run outside the bitmap makes createBitmap throw; the
                // left-edge slice is used instead, uncached, and if that fails too null is
                // returned.
                sBlurScreenBitmap = Bitmap.createBitmap(sCacheWallpaperBitmap, 0, 0, realWantedWidth, realWantedHeight);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return sBlurScreenBitmap;
    }


    /**
     * 获取缩小后的壁纸
     *
     * @param context
     * @return
     */
    public static Bitmap getWallpaper(Context context) {
        Bitmap wallpaper = null;
        WallpaperManager wm = WallpaperManager.getInstance(context);
        if (wm == null) {
            return null;
        }

        Drawable wallpaperDrawable = wm.getDrawable();
        if (wallpaperDrawable != null && wallpaperDrawable instanceof BitmapDrawable) {
            Bitmap fullScaleWallpaperBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
            if (fullScaleWallpaperBitmap == null || fullScaleWallpaperBitmap.isRecycled()) {
                //bitmap已被回收，需要重新获取一次
                wm.forgetLoadedWallpaper();
                wallpaperDrawable = wm.getDrawable();
                if (wallpaperDrawable != null && wallpaperDrawable instanceof BitmapDrawable) {
                    fullScaleWallpaperBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                    if (fullScaleWallpaperBitmap == null || fullScaleWallpaperBitmap.isRecycled()) {
                        return null;
                    }
                } else {
                    return null;
                }
            }

            if (fullScaleWallpaperBitmap.getWidth() == 0 || fullScaleWallpaperBitmap.getHeight() == 0) {
                return null;
            }

            // A wallpaper no wider than the screen is kept at its full width and sets the shared
            // single-page flag.
            int currentScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
            float bitmapScale;
            if (fullScaleWallpaperBitmap.getWidth() <= currentScreenWidth) {
                IS_SINGLE_PAGE = true;
                bitmapScale = 1.0f;
            } else {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(dm);
                    // Otherwise the width is cut to the screen's width-to-height ratio times the
                    // height, with the ratio capped at 1 below.
                    bitmapScale = dm.widthPixels * 1.0f / dm.heightPixels;
                } else {
                    bitmapScale = 1.0f;
                }
            }
            bitmapScale = Math.min(1.0f, bitmapScale);
            // The target is quarter size, and the width reads the shared flag, so a flag left true
            // by an earlier call keeps the full quarter width. For a 2160x1920 wallpaper with
            // metrics of 1080x2340 it is 221x480, and drawing the whole quarter-scaled image at
            // the origin keeps only its left 221 of 540 pixels.
            Bitmap scaleWallpaperBitmap = Bitmap.createBitmap(IS_SINGLE_PAGE ? (int) (fullScaleWallpaperBitmap.getWidth() / 4f) : (int) (fullScaleWallpaperBitmap.getHeight() * bitmapScale / 4f), (int) (fullScaleWallpaperBitmap.getHeight() / 4f), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(scaleWallpaperBitmap);
            canvas.scale(0.25f, 0.25f);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);//防止出现锯齿
            canvas.drawBitmap(fullScaleWallpaperBitmap, 0, 0, paint);
            wallpaper = scaleWallpaperBitmap;
            try {
                wm.forgetLoadedWallpaper();
            } catch (Exception e) {
            }
        }

        return wallpaper;
    }

    /**
     * 从Uri中取出壁纸名称(去掉路径和扩展名,%20还原为空格)
     *
     * @param wallpaperUri
     * @return
     */
    public static String getWallpaperNameFromUri(Uri wallpaperUri) {
        String wallpaperName = wallpaperUri.toString();
        int pathIndex = wallpaperName.lastIndexOf("/");
        // Any dot in the string trims the last four characters, a three-letter extension with its
        // dot: .../Sunset.jpg gives Sunset. If no name would remain, as for a/.png, the whole URI
        // string is kept.
        if (wallpaperName.contains(".")) {
            if (wallpaperName.length() > 4 && pathIndex + 1 < wallpaperName.length() - 4) {
                wallpaperName = wallpaperName.substring(pathIndex + 1, wallpaperName.length() - 4);
            }
        } else {
            wallpaperName = wallpaperName.substring(pathIndex + 1, wallpaperName.length());
        }
        // Only %20 is decoded; other escapes stay as they are.
        if (wallpaperName != null && wallpaperName.contains("%20")) {
            wallpaperName = wallpaperName.replace("%20", " ");
        }
        return wallpaperName;
    }

    @SuppressWarnings("deprecation")
    public static PointF getWallpaperSuggest(Resources resources, WindowManager windowManager) {
        int screenStatus = 0;
        int widthPixels;
        int heightPixels;
        if (Build.VERSION.SDK_INT < 17) {
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            screenStatus = Math.max(dm.widthPixels, dm.heightPixels);
            widthPixels = dm.widthPixels;
            heightPixels = dm.heightPixels;
        } else {
            Point pt = new Point();
            windowManager.getDefaultDisplay().getRealSize(pt);
            screenStatus = Math.max(pt.x, pt.y);
            widthPixels = pt.x;
            heightPixels = pt.y;
        }

        int defaultWidth = Math.min(widthPixels, heightPixels); //高度取大的而宽度取小的
        int maxDimension = screenStatus;
        // Width is twice the shorter screen side and height the longer one: a 1080x2340 screen
        // gives 2160x2340.
        defaultWidth = Math.max(defaultWidth * 2, defaultWidth);
        return new PointF(defaultWidth, maxDimension);
    }


    /**
     * Returns false if compressing or setting the stream throws; the desired dimensions are
     * suggested both before and after the new image is set, and both in-memory streams are closed
     * in every case.
     */
    public static boolean realSetWallpaper(Context context, Bitmap compressedBitmap, PointF wallpaperSuggest) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
        wallpaperManager.suggestDesiredDimensions((int) (wallpaperSuggest.x), (int) (wallpaperSuggest.y));

        ByteArrayOutputStream stream = null;
        ByteArrayInputStream wallpaperIs = null;
        try {
            stream = new ByteArrayOutputStream();
            // The quality-100 JPEG is held in memory in full before WallpaperManager reads it.
            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] data = stream.toByteArray();
            wallpaperIs = new ByteArrayInputStream(data);
            wallpaperManager.setStream(wallpaperIs);
            wallpaperManager.suggestDesiredDimensions((int) (wallpaperSuggest.x), (int) (wallpaperSuggest.y));
        } catch (Exception e) {
            return false;
        } finally {
            CloseUtil.closeQuietly(wallpaperIs);
            CloseUtil.closeQuietly(stream);
        }
        return true;
    }

    public static boolean realSetWallpaper(Context context, Bitmap compressedBitmap, PointF wallpaperSuggest, int which) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
        wallpaperManager.suggestDesiredDimensions((int) (wallpaperSuggest.x), (int) (wallpaperSuggest.y));

        ByteArrayOutputStream stream = null;
        ByteArrayInputStream wallpaperIs = null;
        try {
            stream = new ByteArrayOutputStream();
            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] data = stream.toByteArray();
            wallpaperIs = new ByteArrayInputStream(data);
            // Only FLAG_SYSTEM goes straight to WallpaperManager; any other which value is passed
            // on to WallpaperSetter with the stream.
            if (which == WallpaperManager.FLAG_SYSTEM) {
                wallpaperManager.setStream(wallpaperIs);
            } else WallpaperSetter.getInstance(context).setStream(wallpaperIs, null, true, which);
            wallpaperManager.suggestDesiredDimensions((int) (wallpaperSuggest.x), (int) (wallpaperSuggest.y));
        } catch (Exception e) {
            return false;
        } finally {
            CloseUtil.closeQuietly(wallpaperIs);
            CloseUtil.closeQuietly(stream);
        }
        return true;
    }


    /**
     * Stores the name, with null saved as an empty string, and the suggested size truncated to
     * ints in a multi-process preferences file; commit writes synchronously.
     */
    public static void saveSpecialSuggestWallpaperDimension(Context context, String wpkPackageName, PointF wallpaperSuggest) {
        SharedPreferences sharedPres = context.getSharedPreferences("SUGGESTWALLPAPERDIMENSION", Context.MODE_MULTI_PROCESS);
        Editor editor = sharedPres.edit();

        editor.putString("SUGGESTWALLPAPERDIMENSION_WALLPAPER_NAME", ((wpkPackageName == null) ? "" : wpkPackageName));
        editor.putInt("SUGGESTWALLPAPERDIMENSION_WALLPAPER_WIDTH_KEY", (int) wallpaperSuggest.x);
        editor.putInt("SUGGESTWALLPAPERDIMENSION_WALLPAPER_HEIGHT_KEY", (int) wallpaperSuggest.y);
        editor.commit();
    }

    public static void saveSuggestWallpaperDimension(Context context) {
        // Nothing is stored here; the method only broadcasts the action, package name plus
        // WALLPAPER_SAVE_ACTION, with no extras.
        Intent wallpaperUpdateIntent = new Intent(context.getPackageName() + WallpaperUtils.WALLPAPER_SAVE_ACTION);
        context.sendBroadcast(wallpaperUpdateIntent);
    }

    public static void setEnableBlurBitmap2(boolean enableBlurBitmap2) {
        // Takes effect at the next buildWallpaperBlur; disabling does not clear an existing
        // blurWallpaperBitmap2.
        WallpaperUtils.enableBlurBitmap2 = enableBlurBitmap2;
    }

    public static void setScaleFactorBitmap2(float scaleFactorBitmap2) {
        // Also read at the next build; a factor of zero or less skips the second copy, and 2 would
        // give a half-size one.
        WallpaperUtils.scaleFactorBitmap2 = scaleFactorBitmap2;
    }

}
