package com.calvetec.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The battery modes write system settings, which needs the "modify system settings" access from Android 6 on.
 */
public final class AccessUtils {
    private AccessUtils() {
    }

    /** When the access is missing, opens the screen that grants it and answers true. */
    public static boolean needsPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
            return true;
        }
        return false;
    }
}
