package com.midelor.launcherguide;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Leads the user to make this app the default home app. With no default chosen, the system's
 * home chooser opens; with another app as default, the system's home-app settings open (or, where
 * a system has none, that app's details, where its defaults are cleared); when this app already
 * is the default nothing opens.
 */
public final class HomeReset {
    /** The activity the platform answers with when no home app is chosen: the chooser itself. */
    static final String RESOLVER_PACKAGE = "android";

    private HomeReset() {
    }

    public static void reset(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo current = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        String currentPackage = current == null || current.activityInfo == null ? null : current.activityInfo.packageName;
        if (context.getPackageName().equals(currentPackage)) {
            return;
        }
        if (currentPackage == null || RESOLVER_PACKAGE.equals(currentPackage)) {
            start(context, home);
            return;
        }
        if (Build.VERSION.SDK_INT >= 21 && start(context, new Intent(Settings.ACTION_HOME_SETTINGS))) {
            return;
        }
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", currentPackage, null)));
    }

    private static boolean start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
