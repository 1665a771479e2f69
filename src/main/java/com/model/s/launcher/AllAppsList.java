package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Context;

import com.model.s.launcher.compat.LauncherActivityInfoCompat;
import com.model.s.launcher.compat.LauncherAppsCompat;
import com.model.s.launcher.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Every launchable app, as the drawer lists it. Changes to the list since they were last taken are
 * kept in added, removed and modified, so they can be handed to the launcher.
 */
public class AllAppsList {
    public static final int DEFAULT_APPLICATIONS_NUMBER = 42;

    /** The apps: every launchable activity of the installed packages. */
    public ArrayList<AppInfo> data = new ArrayList<AppInfo>(DEFAULT_APPLICATIONS_NUMBER);
    /** The apps added since the model last took them. */
    ArrayList<AppInfo> added = new ArrayList<AppInfo>(DEFAULT_APPLICATIONS_NUMBER);
    /** The apps removed since the model last took them. */
    ArrayList<AppInfo> removed = new ArrayList<AppInfo>();
    /** The apps read again since the model last took them. */
    ArrayList<AppInfo> modified = new ArrayList<AppInfo>();

    private final IconCache mIconCache;

    AllAppsList(IconCache iconCache) {
        mIconCache = iconCache;
    }

    /** Adds the app, unless an app of the same component is listed already. */
    void add(AppInfo info) {
        if (findActivity(data, info.componentName, info.user)) {
            return;
        }
        data.add(info);
        added.add(info);
    }

    void clear() {
        data.clear();
        added.clear();
        removed.clear();
        modified.clear();
    }

    /** Adds the launchable activities of a newly installed package. */
    void addPackage(Context context, String packageName) {
        UserHandleCompat user = UserHandleCompat.myUserHandle();
        for (LauncherActivityInfoCompat info : LauncherAppsCompat.getInstance(context).getActivityList(packageName, user)) {
            add(new AppInfo(context, info, user, mIconCache));
        }
    }

    /** Removes the apps of a package that was uninstalled. */
    void removePackage(String packageName) {
        for (int i = data.size() - 1; i >= 0; i--) {
            AppInfo info = data.get(i);
            if (info.componentName.getPackageName().equals(packageName)) {
                removed.add(info);
                data.remove(i);
            }
        }
    }

    /**
     * Brings the apps of an updated package in line with its activities now: gone ones are removed,
     * new ones added, and the remaining ones read again (title and icon).
     */
    void updatePackage(Context context, String packageName) {
        UserHandleCompat user = UserHandleCompat.myUserHandle();
        List<LauncherActivityInfoCompat> matches =
                LauncherAppsCompat.getInstance(context).getActivityList(packageName, user);
        for (int i = data.size() - 1; i >= 0; i--) {
            AppInfo applicationInfo = data.get(i);
            ComponentName component = applicationInfo.componentName;
            if (packageName.equals(component.getPackageName()) && !findActivity(matches, component)) {
                removed.add(applicationInfo);
                mIconCache.remove(component, user);
                data.remove(i);
            }
        }
        for (LauncherActivityInfoCompat info : matches) {
            AppInfo applicationInfo = findApplicationInfoLocked(info.getComponentName(), user);
            if (applicationInfo == null) {
                add(new AppInfo(context, info, user, mIconCache));
            } else {
                mIconCache.remove(applicationInfo.componentName, user);
                mIconCache.getTitleAndIcon(applicationInfo, info);
                modified.add(applicationInfo);
            }
        }
    }

    private static boolean findActivity(List<LauncherActivityInfoCompat> apps, ComponentName component) {
        for (LauncherActivityInfoCompat info : apps) {
            if (info.getComponentName().equals(component)) {
                return true;
            }
        }
        return false;
    }

    private static boolean findActivity(ArrayList<AppInfo> apps, ComponentName component, UserHandleCompat user) {
        for (AppInfo info : apps) {
            if (info.componentName.equals(component) && info.user.equals(user)) {
                return true;
            }
        }
        return false;
    }

    private AppInfo findApplicationInfoLocked(ComponentName component, UserHandleCompat user) {
        for (AppInfo info : data) {
            if (component.equals(info.componentName) && user.equals(info.user)) {
                return info;
            }
        }
        return null;
    }
}
