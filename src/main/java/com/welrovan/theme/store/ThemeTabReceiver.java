/*
 * Keeps MineThemeTabView in step with uninstall and apply broadcasts. An uninstall is passed to
 * MineThemeTabView.uninstallTheme with the package and list position; an apply updates the view's
 * category, re-marks which themes are selected and redraws the list.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welrovan.theme.store.model.ThemeInfo;

final class ThemeTabReceiver extends BroadcastReceiver {
    final MineThemeTabView tabView;

    ThemeTabReceiver(MineThemeTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String str = intent.getAction();
        int position = 0;
        String pkgName = null;
        String themeName = null;

        if (TextUtils.equals(str, "uninstall_theme")) {
            // A missing position extra defaults to 0.
            position = intent.getIntExtra("uninstall_position", 0);
            pkgName = intent.getStringExtra("uninstall_pkg");
            themeName = intent.getStringExtra("uninstall_name");
            MineThemeTabView.uninstallTheme(tabView, pkgName, position);
            return;
        }

        // The apply action is prefixed with this app's package name, so only broadcasts built with
        // that name match.
        if (TextUtils.equals(str, tabView.getContext().getPackageName() + ".ACTION_APPLY_THEME")) {
            String curObj = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
            // A theme file name takes precedence; the package extra is read only when the file
            // name is absent or empty.
            if (TextUtils.isEmpty(curObj)) {
                curObj = intent.getStringExtra("EXTRA_THEME_PKG");
            }

            if (!TextUtils.isEmpty(curObj)) {
                tabView.setCategory(curObj);
            }

            if (tabView.themes != null) {
                for (ThemeInfo tInfo: tabView.themes) {
                    // An item is selected when either its name or its package name equals
                    // currentPackage, so themes known by file name and by package both match.
                    tInfo.selected = TextUtils.equals(tInfo.name, tabView.currentPackage) ||
                            TextUtils.equals(tInfo.packageName, tabView.currentPackage);
                }
            }

            tabView.refreshAdapter();
        }
    }
}
