package com.model.s.launcher.notificationbadge.badge;

import android.service.notification.StatusBarNotification;

import com.model.s.launcher.ItemInfo;

/**
 * The app a badge belongs to, by package name: the key under which the launcher keeps the badges
 * and matches them to icons. One key can be reused for many items with updateFromItemInfo.
 */
public class PackageKey {

    public String mPackageName;

    public PackageKey(String packageName) {
        mPackageName = packageName;
    }

    /** The key of the app that posted the notification. */
    public static PackageKey fromNotification(StatusBarNotification sbn) {
        return new PackageKey(sbn.getPackageName());
    }

    /**
     * Makes this the key of the app the item starts; false (and the key unchanged) when the item
     * starts no app.
     */
    public boolean updateFromItemInfo(ItemInfo info) {
        String packageName = ItemInfo.getPackageName(info.getIntent());
        if (packageName.length() == 0) {
            return false;
        }
        mPackageName = packageName;
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PackageKey)) {
            return false;
        }
        String other = ((PackageKey) o).mPackageName;
        return mPackageName == null ? other == null : mPackageName.equals(other);
    }

    @Override
    public int hashCode() {
        return mPackageName == null ? 0 : mPackageName.hashCode();
    }
}
