package com.example.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.util.UUID;

// Helpers of the feedback screen (com.example.feedback_client.MainActivity) and its entry from the launcher.
public final class FeedbackUtil {

    /** The feedback screen's action bar colour: the launcher's theme colour once applyThemeColor has run. */
    public static int primaryColor = 0xFF2196F3;

    private FeedbackUtil() {
    }

    /**
     * Opens the feedback screen of the app packageName (action feedback.intent.openactivity) in the
     * launcher's theme colour: color for its action bar and its status bar.
     */
    public static void applyThemeColor(Activity activity, String packageName, int color) {
        primaryColor = color;
        Intent intent = new Intent("feedback.intent.openactivity");
        intent.setPackage(packageName);
        intent.putExtra("product_name", packageName);
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(packageName, 0);
            intent.putExtra("product_version", info.versionName);
            intent.putExtra("product_version_code", String.valueOf(info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        intent.putExtra("status_bar_color", color);
        activity.startActivity(intent);
    }

    /** An id of this device made from its build, the same on every start: the server keys feedback and replies by it. */
    public static String getUid() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL
                + Build.PRODUCT;
        return new UUID(device.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Colours the status bar while the action bar shows; without it the theme's status bar stays. */
    public static void setStatusBarColor(Window window, int color, boolean actionBarShowing) {
        if (!actionBarShowing) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
