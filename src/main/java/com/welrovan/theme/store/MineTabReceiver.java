/*
 * Listens for theme broadcasts on behalf of MineTabActivity and keeps its theme and icon-pack
 * views up to date. An uninstall or the shared theme action refreshes both views. A
 * download-and-apply request first records the theme package on the activity, then hands it to
 * each existing view as its category and refreshes it.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class MineTabReceiver extends BroadcastReceiver {

    final MineTabActivity activity;

    MineTabReceiver(MineTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (TextUtils.equals(action, ThemeLatestView.ACTION_UNINSTALLED_THEME)
                || TextUtils.equals(action, ThemeActionConstants.action)) {
            // needsRefresh is true only while the two refresh calls run, and is false again once
            // they return.
            activity.needsRefresh = true;
            activity.themeView.refresh();
            activity.iconPackView.refresh();
            activity.needsRefresh = false;
            return;
        }

        if (TextUtils.equals(action, "action_download_and_apply_theme")) {
            // A request without the package extra is ignored, and the stored package stays as it
            // was.
            String pkg = intent.getStringExtra("extra_theme_package_name");
            if (pkg != null) {
                activity.currentThemePackage = pkg;
                if (activity.themeView != null) {
                    activity.themeView.setCategory(activity.currentThemePackage);
                    activity.themeView.refresh();
                }
                if (activity.iconPackView != null) {
                    activity.iconPackView.setCategory(activity.currentThemePackage);
                    activity.iconPackView.refresh();
                }
            }
        }
    }
}
