package com.model.s.launcher.compat;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One launchable activity (an activity with MAIN/LAUNCHER) of an installed app, as the package
 * manager resolved it.
 */
public final class LauncherActivityInfoCompat {
    private final PackageManager mPm;
    private final ResolveInfo mResolveInfo;
    private final ComponentName mComponentName;

    LauncherActivityInfoCompat(PackageManager pm, ResolveInfo info) {
        mPm = pm;
        mResolveInfo = info;
        mComponentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    public ComponentName getComponentName() {
        return mComponentName;
    }

    /** The activity's label, falling back to its app's label. */
    public CharSequence getLabel() {
        return mResolveInfo.loadLabel(mPm);
    }

    /**
     * The activity's icon at the given density (the app's icon when the activity has none); null
     * when the resources can't be read, so the caller uses its default icon.
     */
    public Drawable getIcon(int density) {
        int iconRes = mResolveInfo.getIconResource();
        if (density != 0 && iconRes != 0) {
            try {
                Drawable icon = mPm.getResourcesForApplication(mResolveInfo.activityInfo.applicationInfo)
                        .getDrawableForDensity(iconRes, density);
                if (icon != null) {
                    return icon;
                }
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                // read below with the package manager's own lookup
            }
        }
        return mResolveInfo.loadIcon(mPm);
    }

    public ApplicationInfo getApplicationInfo() {
        return mResolveInfo.activityInfo.applicationInfo;
    }

    /** When the app was first installed; 0 when the package manager doesn't know it. */
    public long getFirstInstallTime() {
        try {
            PackageInfo info = mPm.getPackageInfo(mComponentName.getPackageName(), 0);
            return info == null ? 0 : info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
