package com.model.s.launcher.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchable activities of the installed apps, read from the package manager: every activity
 * that handles MAIN with the LAUNCHER category.
 */
public final class LauncherAppsCompat {
    private final PackageManager mPm;

    private LauncherAppsCompat(Context context) {
        mPm = context.getPackageManager();
    }

    public static LauncherAppsCompat getInstance(Context context) {
        return new LauncherAppsCompat(context.getApplicationContext());
    }

    /** The launchable activities of one package, or of every package when packageName is null. */
    public List<LauncherActivityInfoCompat> getActivityList(String packageName, UserHandleCompat user) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(packageName);
        List<ResolveInfo> infos = mPm.queryIntentActivities(mainIntent, 0);
        ArrayList<LauncherActivityInfoCompat> list = new ArrayList<LauncherActivityInfoCompat>(infos.size());
        for (ResolveInfo info : infos) {
            if (info.activityInfo != null) {
                list.add(new LauncherActivityInfoCompat(mPm, info));
            }
        }
        return list;
    }

    /** The activity the intent starts, or null when no installed activity handles it. */
    public LauncherActivityInfoCompat resolveActivity(Intent intent, UserHandleCompat user) {
        ResolveInfo info = mPm.resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        return new LauncherActivityInfoCompat(mPm, info);
    }

    /** Whether the component is an installed, enabled launchable activity. */
    public boolean isActivityEnabledForProfile(ComponentName component, UserHandleCompat user) {
        for (LauncherActivityInfoCompat info : getActivityList(component.getPackageName(), user)) {
            if (info.getComponentName().equals(component)) {
                return true;
            }
        }
        return false;
    }
}
