package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.model.s.launcher.compat.LauncherActivityInfoCompat;
import com.model.s.launcher.compat.UserHandleCompat;

/**
 * An app of the drawer: one launchable activity of an installed package.
 */
public class AppInfo extends ItemInfo {

    /** The intent used to start the app. */
    public Intent intent;

    /** A bitmap of the app's icon, at the launcher's icon size. */
    public Bitmap iconBitmap;

    /** The icon is a small stand-in; the full one is loaded in the background. */
    public boolean usingLowResIcon;

    /** When the app was first installed (0 when unknown). */
    public long firstInstallTime;

    /** Marks the edit panel's special entries (folders, tools) that are not apps; 0 for an app. */
    public int specialTag;

    /** The gesture the app was picked for in the gesture settings. */
    public int guestureTag;

    public AppInfo() {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
    }

    /** The app of a launchable activity, with its title and icon from the icon cache. */
    public AppInfo(Context context, LauncherActivityInfoCompat info, UserHandleCompat user, IconCache iconCache) {
        componentName = info.getComponentName();
        container = ItemInfo.NO_ID;
        this.user = user;
        firstInstallTime = info.getFirstInstallTime();
        intent = makeLaunchIntent(componentName);
        iconCache.getTitleAndIcon(this, info);
    }

    /** The app of a resolved activity, with its title and icon from the icon cache. */
    public AppInfo(ResolveInfo info, IconCache iconCache) {
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        container = ItemInfo.NO_ID;
        intent = makeLaunchIntent(componentName);
        iconCache.getTitleAndIcon(this, null);
    }

    /** The intent the launcher starts an app with. */
    static Intent makeLaunchIntent(ComponentName cn) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /** A desktop shortcut of this app. */
    public ShortcutInfo makeShortcut() {
        return new ShortcutInfo(this);
    }

    @Override
    public String toString() {
        return "ApplicationInfo(title=" + title + " id=" + this.id + " type=" + this.itemType
                + " container=" + this.container + " screen=" + screenId + " cellX=" + cellX
                + " cellY=" + cellY + " spanX=" + spanX + " spanY=" + spanY + ")";
    }
}
