/*
 * Decides whether an app icon should carry a new-install badge. An app counts as new when its
 * update time is no earlier than the launcher's own last update and it has not been launched.
 * Launches come from DrawerSortByFavoriteManager at construction, and through insertComponent
 * after that.
 */
package com.model.s.launcher.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.BitmapUtil;
import com.model.s10.launcher.R;

import java.util.ArrayList;

public final class NewInstallAppHelper {
    private static NewInstallAppHelper sInstance;
    /**
     * Flattened names of components already launched; nothing in this class removes entries.
     */
    private ArrayList<String> mClickAppInfoComponent = new ArrayList<>();
    private Bitmap mNewInstallBitmap;
    public long mLauncherUpdateTimes;

    private NewInstallAppHelper() {
        Context context = LauncherApplication.getContext();
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                // Stays 0 when the lookup fails, which turns off the update-time check in
                // isNewInstallApp.
                this.mLauncherUpdateTimes = packageManager.getPackageInfo("com.model.s10.launcher", 0).lastUpdateTime;
            } catch (Exception e) {
            }
        }
        // Seeds the list from every recorded launch; -1 reloads the recents cache and lifts the
        // count limit.
        this.mClickAppInfoComponent.addAll(DrawerSortByFavoriteManager.getInstance(context).getRecentsFavoriteList(-1));
        this.mNewInstallBitmap = BitmapUtil.getScaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_app_new_installed), SettingData.getDesktopIconScale(context));
    }

    public static NewInstallAppHelper getInstance() {
        if (sInstance == null) {
            sInstance = new NewInstallAppHelper();
        }
        return sInstance;
    }

    public final void insertComponent(String str) {
        this.mClickAppInfoComponent.add(str);
    }

    /**
     * Returns the shared badge bitmap for a new app, or null. Example: if the launcher was updated
     * at time T, an app with updateTime T-1 gets null, while one updated at T or later and never
     * launched gets the badge.
     */
    public final Bitmap isNewInstallApp(ComponentName componentName, long updateTime) {
        // Badges appear only when Utilities.IS_IOS_LAUNCHER is set.
        if (!Utilities.IS_IOS_LAUNCHER) {
            return null;
        }
        if (this.mLauncherUpdateTimes > 0 && updateTime < this.mLauncherUpdateTimes) {
            return null;
        }
        if (TextUtils.equals(componentName.getPackageName(), "com.model.s10.launcher")) {
            return null;
        }
        if (this.mClickAppInfoComponent.contains(componentName.flattenToString())) {
            return null;
        }
        return this.mNewInstallBitmap;
    }
}
