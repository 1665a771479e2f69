/*
 * Handles a tap in a theme item's pop-up menu by matching the tapped row's tag text against the
 * apply, share, rate and uninstall labels, then closes the dialog. Position, package and name are
 * fixed when the menu is built, so every action targets the theme it was opened for. Uninstall
 * removes an installed theme app, or deletes a file-based theme's folder and zip, refreshes the
 * tab and broadcasts the uninstall.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.galtanix.stats.EventLogger;
import com.welrovan.theme.store.util.ThemeFileUtil;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import java.io.File;

final class ThemeItemMenuListener implements AdapterView.OnItemClickListener {

    final MineThemeTabView tabView;
    final int position;
    final String pkg;
    final String themeName;
    final ContentDialog dialog;

    ThemeItemMenuListener(MineThemeTabView tabView, int position,
                                 String pkg, String themeName,
                                 ContentDialog dialog) {
        this.tabView = tabView;
        this.position = position;
        this.pkg = pkg;
        this.themeName = themeName;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int clickedPosition, long id) {
        // Rows are told apart by their tag's text compared case-insensitively with the localized
        // labels; each check is separate, so a tag matching none of them only closes the dialog.
        String str = view.getTag().toString();
        if (str.equalsIgnoreCase(tabView.context.getString(R.string.theme_apply))) {
            tabView.applyTheme(position);
            EventLogger.log(tabView.context, "ThemeStore", "applyTheme");
        }

        if (str.equalsIgnoreCase(tabView.context.getString(R.string.theme_share))) {
            // MineThemeTabView hands the name in as pkg and the package as themeName
            AppUtil.shareThemeApp(tabView.context, themeName, pkg);
            EventLogger.log(tabView.context, "ThemeStore", "share");
        }

        if (str.equalsIgnoreCase(tabView.context.getString(R.string.theme_rate))) {
            AppUtil.gotoGooglePlay(tabView.context, themeName);
            EventLogger.log(tabView.context, "ThemeStore", "rate");
        }

        if (str.equalsIgnoreCase(tabView.context.getString(R.string.theme_uninstall))) {
            // When the theme being removed is the one currently in use, the theme at list position
            // 0 is applied before removal.
            if (TextUtils.equals(tabView.currentPackage, themeName)) {
                tabView.applyTheme(0);
            }

            if (AppUtil.isInstalledPackage(tabView.context, themeName)) {
                AppUtil.uninstalledApp(tabView.context, themeName);
            } else {
                // Not installed as an app: the built-in entries below are skipped, and for any
                // other package name longer than 22 characters the part from index 19 on names a
                // folder and a zip in the item's directory; a 30-character name keeps its last 11
                // characters.
                String themePackage = tabView.themes.get(position).packageName;
                if (!TextUtils.equals("native", themePackage) &&
                        !TextUtils.equals("com.model.s10.launcher.androidL", themePackage) &&
                        !TextUtils.equals("com.model.s10.launcher.s8", themePackage) &&
                        !TextUtils.equals("com.model.s10.launcher.s8.unity", themePackage) &&
                        !TextUtils.equals("com.model.s10.launcher.colortheme", themePackage)) {
                    if (themePackage.length() > 22) {
                        String str1 = themePackage.substring(19);
                        File file1 = new File(tabView.themes.get(position).directory + str1);
                        File file2 = new File(tabView.themes.get(position).directory + str1 + ".zip");
                        // Both paths are deleted, and the refresh and broadcast happen, only when
                        // at least one of them exists.
                        if (file1.exists() || file2.exists()) {
                            ThemeFileUtil.deleteDir(file1.getPath());
                            ThemeFileUtil.delete(file2.getPath());
                            tabView.refresh();
                            Intent intent = new Intent();
                            intent.setAction(ThemeLatestView.ACTION_UNINSTALLED_THEME);
                            tabView.context.sendBroadcast(intent);
                        }
                    }
                }
            }

            EventLogger.log(tabView.context, "ThemeStore", "uninstall");
        }

        // The dialog closes after every tap, whichever action ran.
        dialog.dismiss();
    }
}
