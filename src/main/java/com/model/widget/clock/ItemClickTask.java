/*
 * Runs a delayed grid click against the settings activity: the store-link item opens the theme
 * package's store page, and any other unselected item becomes the selected theme.
 */
package com.model.widget.clock;

import android.text.TextUtils;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;

final class ItemClickTask implements Runnable {
    final ClockSettingActivity activity;
    final int position;

    ItemClickTask(ClockSettingActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        ThemeItem item = activity.items.get(position);
        if (TextUtils.equals(item.themeKey, "kk_clock_theme_key_default_more")) {
            AppUtil.gotoGooglePlay(activity, "com.kk.kkwidget.kkclockwidgettheme");
        } else if (position != activity.selectedIndex) {
            SettingData.setWidgetClockThemeKey(activity, item.themeKey);
            item.selected = true;
            if (activity.selectedIndex != -1) {
                activity.items.get(activity.selectedIndex).selected = false;
            }
            activity.selectedIndex = position;
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
