/*
 * Applies a chosen theme once the tab view has finished applying its wallpaper. While
 * applyWallpaperFromTheme reports true, it sets skipWallpaper and reposts itself on the tab view
 * every 500 ms. Once it reports false, it clears the flag and broadcasts an apply intent if the
 * package differs from currentPackage. It then moves the selected flag, saves the package and file
 * name through ThemeManager, refreshes the adapter, sends an analytics event and calls
 * finishApplying. All of its state lives in MineThemeTabView.
 */
package com.welrovan.theme.store;

import android.content.Intent;

import com.galtanix.stats.EventLogger;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.store.model.ThemeInfo;
import com.analytics.tracker.AnalyticsTracker;

import java.util.HashMap;

final class ApplyThemeAfterWallpaperRunnable implements Runnable {
    final int position;
    final MineThemeTabView tabView;

    ApplyThemeAfterWallpaperRunnable(MineThemeTabView mineThemeTabView, int position) {
        tabView = mineThemeTabView;
        this.position = position;
    }

    @Override
    public final void run() {
        // The theme is looked up again on every retry, so a change to the themes list between
        // reposts changes which theme is applied.
        ThemeInfo theme = tabView.themes.get(this.position);
        if (tabView.applyWallpaperFromTheme(theme.packageName)) {
            // retry until the wallpaper step has finished
            tabView.skipWallpaper = true;
            tabView.postDelayed(this, 500L);
        } else {
            tabView.skipWallpaper = false;

            try {
                if (tabView.currentPackage == null) {
                    EventLogger.log(tabView.context, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
                }

                if (tabView.currentPackage != null) {
                    int curpos = 1;
                    if (!tabView.currentPackage.equals(theme.packageName)) {
                        Intent applyIntent = new Intent("com.model.s10.launcher.ACTION_APPLY_THEME");
                        applyIntent.putExtra("EXTRA_THEME_PKG", theme.packageName);
                        applyIntent.putExtra("EXTRA_THEME_NAME", theme.name);
                        tabView.context.sendBroadcast(applyIntent);
                    }

                    Integer currentIndex = tabView.positionByPackage.get(tabView.currentPackage);
                    if (currentIndex != null) {
                        // curpos counts back from the list end: with 5 themes and the current
                        // package mapped to 1, curpos is 5 - 1 - 1 = 3; an unmapped package leaves
                        // curpos at 1.
                        curpos = tabView.themes.size() - 1 - currentIndex.intValue();
                    }

                    tabView.themes.get(curpos).selected = false;
                    tabView.currentPackage = theme.packageName;
                    ThemeManager.setThemePackageName(tabView.context, tabView.currentPackage);
                    ThemeManager.saveThemeFileName(tabView.context, theme.name);
                    theme.selected = true;
                    tabView.adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Failures here are only logged, so the analytics event and finishApplying still
                // run.
                EventLogger.log(tabView.context, "ThemeStore", "applyTheme_run_ex");
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("type1", theme.packageName);
            params.put("type2", theme.name);

            AnalyticsTracker.track(tabView.context, "ui_icon_pack_apply_para", params);
            tabView.finishApplying();
        }
    }
}
