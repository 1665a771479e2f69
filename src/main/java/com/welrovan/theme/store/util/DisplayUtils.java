package com.welrovan.theme.store.util;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.model.s.launcher.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import Utils.DeviceUtils;

/**
 * Screen, icon and store helpers of the theme store, also used by the launcher and the sidebar.
 */
public final class DisplayUtils {
    /** Canvas.clipPath is drawn by the hardware renderer from Android 4.3 (API 18) on. */
    public static final boolean ROUNDED_CORNERS_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    /** Context.USAGE_STATS_SERVICE came with Android 5.1 (API 22). */
    public static final boolean isUsageStatsEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;

    private static final String PREF_FULL_SCREEN = "pref_theme_full_screen";
    /** Screens longer than this (16:9 is 1.78) count as long. */
    private static final float LONG_RATIO = 1.8f;

    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DeviceUtils.dpToPx(dp, context.getResources().getDisplayMetrics());
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Resources resources) {
        return DeviceUtils.getNavigationBarHeight(resources);
    }

    public static int getNavigationBarHeight(Context context) {
        return getNavigationBarHeight(context.getResources());
    }

    public static boolean hasNavigationBar(Context context) {
        return DeviceUtils.hasNavigationBar(context.getResources());
    }

    /** The window gets less than the whole display: the rest is the navigation bar. */
    public static boolean hasNavigationBar(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        Point real = new Point();
        Point size = new Point();
        display.getRealSize(real);
        display.getSize(size);
        return real.x > size.x || real.y > size.y;
    }

    /** The sidebar draws under the status bar when there is one, so its top keeps clear of it. */
    public static boolean needsTopInset(Context context) {
        return getTopInsetHeight(context) > 0;
    }

    public static int getTopInsetHeight(Context context) {
        return getStatusBarHeight(context.getResources());
    }

    /** Set by checkScreen: the whole display, bars included, is longer than 16:9. */
    public static boolean isFullScreen(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_FULL_SCREEN, false);
    }

    /** The part of the display the app gets is longer than 16:9. */
    public static boolean isLongScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return isLong(metrics.widthPixels, metrics.heightPixels);
    }

    /** Measures the whole display, bars included, and records for isFullScreen whether it is longer than 16:9. */
    public static void checkScreen(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_FULL_SCREEN, isLong(size.x, size.y)).apply();
    }

    private static boolean isLong(int width, int height) {
        return Math.max(width, height) > LONG_RATIO * Math.min(width, height);
    }

    /** WallpaperManager.setStream with a crop hint and a FLAG_SYSTEM / FLAG_LOCK choice came with Android 7.0 (API 24). */
    public static boolean isLargeScreen() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasStorageAccess(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the package's page in the Play Store app, or on the Play Store web site where that app is missing. */
    public static void openStorePage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void openPlayStore(Activity activity, String packageName) {
        openStorePage(activity, packageName);
    }

    /** Sets the drawable resId of the given resources as the home-screen wallpaper. */
    public static void setWallpaper(Context context, Resources resources, int resId) throws IOException {
        try (InputStream data = resources.openRawResource(resId)) {
            WallpaperManager.getInstance(context).setStream(data);
        }
    }

    /** The drawable "name".png of the unpacked zip theme themeFileName, or null where the theme has none. */
    public static Drawable loadThemeDrawable(String name, String themeFileName) {
        // Zip themes are unpacked into FileUtil.THEME_FILE_PATH, one folder per theme file name.
        return Drawable.createFromPath(FileUtil.THEME_FILE_PATH + themeFileName + "/" + name + ".png");
    }

    /**
     * The colour behind an icon: the commonest colour of a ring just inside its edge, with see-through pixels laid on
     * white. Returns {hue, saturation, value, the colour as an int}.
     */
    public static float[] calculateIconBackgroundColor(Bitmap icon) {
        int inset = icon.getWidth() / 16;
        int right = icon.getWidth() - 1 - inset;
        int bottom = icon.getHeight() - 1 - inset;
        HashMap<Integer, Integer> counts = new HashMap<>();
        for (int x = inset; x <= right; x++) {
            count(counts, icon.getPixel(x, inset));
            count(counts, icon.getPixel(x, bottom));
        }
        for (int y = inset + 1; y < bottom; y++) {
            count(counts, icon.getPixel(inset, y));
            count(counts, icon.getPixel(right, y));
        }
        int color = Color.WHITE;
        int most = 0;
        for (HashMap.Entry<Integer, Integer> entry : counts.entrySet()) {
            if (entry.getValue() > most) {
                most = entry.getValue();
                color = entry.getKey();
            }
        }
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return new float[]{hsv[0], hsv[1], hsv[2], color};
    }

    private static void count(HashMap<Integer, Integer> counts, int pixel) {
        int color = ColorUtils.compositeColors(pixel, Color.WHITE);
        Integer n = counts.get(color);
        counts.put(color, n == null ? 1 : n + 1);
    }
}
