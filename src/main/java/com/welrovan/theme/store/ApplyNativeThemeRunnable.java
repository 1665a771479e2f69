/*
 * Applies the theme at position 1 of the view's theme list, but only once the view no longer
 * reports that theme's package as busy; until then it reposts itself every 500 ms. When a
 * different package is currently applied, it broadcasts an in-app apply action carrying the
 * theme's package and name. It then moves the selected flag from the old entry to this one and
 * refreshes the list.
 */
package com.welrovan.theme.store;

import android.content.Intent;

import com.welrovan.theme.store.model.ThemeInfo;

final class ApplyNativeThemeRunnable implements Runnable {
    final int themeIndex;
    final MineThemeView view;

    ApplyNativeThemeRunnable(MineThemeView mineThemeView) {
        view = mineThemeView;
        // The constructor fixes the index at 1, so every run targets the list's second entry.
        themeIndex = 1;
    }

    @Override
    public final void run() {
        ThemeInfo themeInfo = view.themes.get(themeIndex);
        if (view.isBusy(themeInfo.packageName)) {
            // applyPending stays true for as long as the retries keep being posted.
            view.applyPending = true;
            view.handler.postDelayed(this, 500);
            return;
        }
        view.applyPending = false;
        try {
            // A null applied package only logs an event here; the block below is then skipped, so
            // nothing is broadcast or reselected.
            if (view.appliedPackage == null) {
                MobclickThemeReceiver.sendEventWithValue(view.context, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
            }
            if (view.appliedPackage != null) {
                if (!view.appliedPackage.equals(themeInfo.packageName)) {
                    Intent intent = new Intent(view.context.getPackageName() + ".ACTION_APPLY_THEME");
                    intent.putExtra("EXTRA_THEME_PKG", themeInfo.packageName);
                    intent.putExtra("EXTRA_THEME_NAME", themeInfo.name);
                    intent.setPackage(view.context.getPackageName());
                    view.context.sendBroadcast(intent);
                }
                // A package missing from packageIndexMap falls back to index 1, the same entry
                // this runnable applies.
                int appliedIndex = view.packageIndexMap.get(view.appliedPackage) == null ? 1 : view.packageIndexMap.get(view.appliedPackage).intValue();
                view.themes.get(appliedIndex).selected = false;
                view.appliedPackage = themeInfo.packageName;
                themeInfo.selected = true;
            }
        } catch (Exception e) {
            MobclickThemeReceiver.sendEventWithValue(view.context, "ThemeStore", "applyTheme_run_ex");
        }
        // The list is refreshed even after an exception or when the theme was already applied.
        view.refreshList();
    }
}
