/*
 * Static helpers: API-level flags set once at class load, dp and system-bar size lookups, status
 * and navigation bar coloring, a preference-backed side-screen color, launching URLs and store
 * pages, and a small text cache on external storage. The cache methods all resolve paths through
 * getSearchFile, which creates the KKSearch folder and an empty file on demand, so readSearchFile,
 * writeSearchFile and isNewsExpired work on the same files. shouldRefreshHotwords keeps its
 * last-check time in the default SharedPreferences and replaces it on every call.
 */
package com.welrovan.sidebar.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AppLauncherUtils
{
    
    public static final boolean isAtLeastApi25;
    public static final boolean isAtLeastKitKat;
    
    static {
        final int sdk_INT = Build.VERSION.SDK_INT;
        boolean kitKat = false;
        isAtLeastApi25 = (sdk_INT >= 25);
        if (Build.VERSION.SDK_INT >= 19) {
            kitKat = true;
        }
        isAtLeastKitKat = kitKat;
    }
    
    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is n times the display density,
     * rounded: 8 dp at density 2.0 gives 16 px, and 1.5 dp at density 1.5 gives 2.25, rounded to
     * 2.
     */
    public static int dpToPx(final float n, final DisplayMetrics displayMetrics) {
        return Math.round(TypedValue.applyDimension(1, n, displayMetrics));
    }
    
    public static int getNavigationBarHeight(final Context context) {
        final Resources resources = context.getResources();
        final int dimensionPixelSize = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
        Log.v("dbw", "Navi height:" + dimensionPixelSize);
        int n = dimensionPixelSize;
        if (TextUtils.equals("HONOR", (CharSequence)Build.BRAND) || TextUtils.equals("Huawei", (CharSequence)Build.BRAND)) {
            n = dimensionPixelSize;
            if (Build.VERSION.SDK_INT > 21) {
                // These devices can hide the navigation bar; report 0 when the content fills the real screen
                final Activity activity = (Activity)context;
                final Display defaultDisplay = activity.getWindow().getWindowManager().getDefaultDisplay();
                final Point point = new Point();
                defaultDisplay.getRealSize(point);
                final View decorView = activity.getWindow().getDecorView();
                boolean b;
                // Orientation 2 is landscape, where the bar sits at the side, so the bar counts as
                // hidden when the content view is as wide as the real display; in portrait it
                // counts as hidden when the visible frame reaches the real display's bottom edge.
                if (2 == context.getResources().getConfiguration().orientation) {
                    b = (point.x == decorView.findViewById(android.R.id.content).getWidth());
                }
                else {
                    final Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    b = (rect.bottom == point.y);
                }
                n = dimensionPixelSize;
                if (b) {
                    n = 0;
                }
            }
        }
        return n;
    }
    
    public static int getSideScreenMainColor(final Context context) {
        // The stored color applies only while color mode is on. Its default, -16777216, is
        // 0xFF000000, which is opaque black. When color mode is off the result is -1, which is
        // 0xFFFFFFFF, opaque white.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_color_mode", false)) {
            return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_side_screen_main_color", -16777216);
        }
        return -1;
    }
    
    /**
     * The folder is <external storage>+s and the file is <external storage>+s+s2; for example,
     * "/KKSearch/" and "News.txt" give .../KKSearch/News.txt. mkdir creates only one missing
     * level. A missing file is created empty, and null is returned when creation throws a
     * SecurityException or an IOException.
     */
    private static File getSearchFile(final String s, final String s2) {
        final StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory());
        sb.append(s);
        final File file = new File(sb.toString());
        final StringBuilder append = sb.append(s2);
        final File file2 = new File(append.toString());
        try {
            if (!file.exists()) {
                file.mkdir();
            }
            if (!file2.exists()) {
                file2.createNewFile();
            }
            return file2;
        }
        catch (SecurityException ex) {
            ex.printStackTrace();
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
            return null;
        }
        return null;
    }
    
    public static int getStatusBarHeight(final Activity activity) {
        int dimensionPixelSize = 0;
        try {
            final int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                dimensionPixelSize = activity.getResources().getDimensionPixelSize(identifier);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
        return dimensionPixelSize;
    }
    
    public static int getTranslucentColor(final int n) {
        // Keeps the RGB of n and sets alpha to 48 of 255, about 19%; for example, 0xFF2196F3
        // becomes 0x302196F3.
        return Color.argb(48, (n & 0xFF0000) >> 16, (n & 0xFF00) >> 8, n & 0xFF);
    }
    
    // RGB of the first color with the alpha of the second
    public static int getColorWithAlpha(final int n, final int n2) {
        // The unsigned shift >>> keeps alpha in 0..255, whereas a signed >> on 0xFF000000 would
        // give -1. For example, n=0xFF112233 and n2=0x80FFFFFF yield 0x80112233.
        return Color.argb((n2 & 0xFF000000) >>> 24, (n & 0xFF0000) >> 16, (n & 0xFF00) >> 8, n & 0xFF);
    }
    
    private static String readFileToString(final File file) {
        final StringBuffer sb = new StringBuffer();
        BufferedReader bufferedReader = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            String line;
            // readLine strips line terminators and they are not added back, so a multi-line file
            // comes back as one joined string. On an IOException, whatever was read so far is
            // returned.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return sb.toString();
    }
    
    public static String readSearchFile(final String name) {
        // A missing file is created empty, so an unknown name yields "" rather than null; null
        // comes back only when the file can't be created.
        final File searchFile = getSearchFile("/KKSearch/", name);
        if (searchFile != null) {
            return readFileToString(searchFile);
        }
        return null;
    }
    
    /**
     * The news cache (News.txt, written when news arrives) goes stale after 30 minutes.
     */
    public static boolean isNewsExpired(final Context context) {
        final File newsFile = getSearchFile("/KKSearch/", "News.txt");
        // A null file counts as expired. Otherwise the age is compared with 1,800,000 ms; for
        // example, a file last written 40 minutes ago (2,400,000 ms) is expired.
        return newsFile == null || System.currentTimeMillis() - newsFile.lastModified() > 30 * 60 * 1000L;
    }

    public static void setStatusBarColor(final Activity activity, final int n) {
        // API 19–20 cannot color the status bar directly, so the window is made translucent and a
        // colored view the height of the status bar is placed above the content. API 21 and later
        // color the bars through the Window instead.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            try {
                final Window window = activity.getWindow();
                final ViewGroup viewGroup = (ViewGroup)activity.findViewById(android.R.id.content);
                // 67108864 is FLAG_TRANSLUCENT_STATUS (0x04000000), which lets content draw under
                // the status bar.
                window.addFlags(67108864);
                final int statusBarHeight = getStatusBarHeight(activity);
                final View child = viewGroup.getChildAt(0);
                if (child != null) {
                    final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                    final FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams)layoutParams;
                    // The margin is applied only once: a child that is already pushed down, or one
                    // that is itself a status-bar-height view, is left alone.
                    if (layoutParams2 != null && layoutParams2.topMargin < statusBarHeight && layoutParams2.height != statusBarHeight) {
                        ViewCompat.setFitsSystemWindows(child, false);
                        layoutParams2.topMargin = statusBarHeight;
                        child.setLayoutParams(layoutParams);
                    }
                }
                final View child2 = viewGroup.getChildAt(0);
                // An existing bar view at index 0 is recolored rather than replaced, so repeated
                // calls don't stack extra views. Otherwise a new full-width view of status-bar
                // height is inserted at index 0.
                if (child2 != null && child2.getLayoutParams() != null && child2.getLayoutParams().height == statusBarHeight) {
                    child2.setBackgroundColor(n);
                }
                else {
                    final View view = new View((Context)activity);
                    final ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(-1, statusBarHeight);
                    view.setBackgroundColor(n);
                    viewGroup.addView(view, 0, layoutParams3);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (Build.VERSION.SDK_INT >= 21) {
            try {
                final Window window2 = activity.getWindow();
                // 201326592 is FLAG_TRANSLUCENT_STATUS | FLAG_TRANSLUCENT_NAVIGATION, which is
                // cleared, and Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which is
                // set; setStatusBarColor and setNavigationBarColor need both steps to take effect.
                // Both bars get the same color.
                window2.clearFlags(201326592);
                window2.addFlags(Integer.MIN_VALUE);
                window2.setStatusBarColor(n);
                window2.setNavigationBarColor(n);
            }
            catch (Exception ex) {}
            catch (NoSuchMethodError noSuchMethodError) {}
        }
    }
    
    public static void openUrl(final Context context, final String s) {
        try {
            final Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(s));
            context.startActivity(intent);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static boolean openMarket(final Context context, final String s) {
        final Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + s));
        intent.setPackage("com.android.vending");
        if (!startActivitySafely(context, intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + s));
            intent.setPackage((String)null);
            if (!startActivitySafely(context, intent)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Any exception on the first try, ActivityNotFoundException included, triggers a retry with
     * flag 268435456 (FLAG_ACTIVITY_NEW_TASK), which a non-Activity context needs. Only an
     * ActivityNotFoundException from the retry yields false; other exceptions from the retry
     * propagate to the caller.
     */
    private static boolean startActivitySafely(final Context context, final Intent intent) {
        try {
            try {
                context.startActivity(intent);
            }
            catch (Exception e) {
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
            return true;
        }
        catch (ActivityNotFoundException ex) {
            return false;
        }
    }
    
    public static void writeSearchFile(final String s, final String name) {
        // FileOutputStream truncates, so the whole file is replaced by s, written in the platform
        // default charset; nothing is written when the file can't be created.
        final File searchFile = getSearchFile("/KKSearch/", name);
        if (searchFile != null) {
            FileOutputStream fileOutputStream = null;
            BufferedWriter bufferedWriter = null;
            try {
                fileOutputStream = new FileOutputStream(searchFile);
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
                bufferedWriter.write(s);
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            finally {
                try {
                    if (bufferedWriter != null) {
                        bufferedWriter.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    
    // Stores the current time and reports whether the date or hour changed, or more than 30 minutes passed
    public static boolean shouldRefreshHotwords(final Context context) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        final String string = PreferenceManager.getDefaultSharedPreferences(context).getString("hotwords_time", "2017-01-01 00:00:00");
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The new time is saved before the comparison, so each call resets the baseline even when
        // it returns false.
        defaultSharedPreferences.edit().putString("hotwords_time", format).commit();
        try {
            final String[] split = format.split(" ");
            final String[] split2 = string.split(" ");
            final String[] split3 = split[0].split("-");
            final String[] split4 = split2[0].split("-");
            for (int i = 0; i < split3.length; ++i) {
                if (Integer.parseInt(split3[i]) != Integer.parseInt(split4[i])) {
                    return true;
                }
            }
            final String[] split5 = split[1].split(":");
            final String[] split6 = split2[1].split(":");
            if (Integer.parseInt(split5[0]) != Integer.parseInt(split6[0])) {
                return true;
            }
            // Within the same date and hour only the minute gap counts: stored 10:05 and now 10:40
            // gives 35 > 30, so true, while stored 10:05 and now 10:30 gives 25, so false. A
            // malformed stored string ends in the catch and returns false.
            if (Integer.parseInt(split5[1]) - Integer.parseInt(split6[1]) > 30) {
                return true;
            }
        }
        catch (Exception ex) {}
        return false;
    }
}
