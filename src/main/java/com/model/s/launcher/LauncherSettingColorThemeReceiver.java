/*
 * Updates the icon-theme preference and the stored theme settings when the color-theme setting
 * broadcast arrives. It sets the summary to the color theme's name and records the theme package
 * and app name through SettingData.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

final class LauncherSettingColorThemeReceiver extends BroadcastReceiver {

    final LauncherSetting launcherSetting;

    LauncherSettingColorThemeReceiver(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals("com.model.s10.launcher.ACTION_COLOR_THEME_SETTING")) {
            launcherSetting.pref_icon_theme.setSummary(launcherSetting.getString(R.string.android_color_theme));
            // When EXTRA_PREF_CHANGE is true, the package name is first written as the launcher's
            // own package, and only then is the color-theme package written in the next step.
            if (intent.getBooleanExtra("EXTRA_PREF_CHANGE", false)) {
                SettingData.setThemePackageName(launcherSetting, "com.model.s10.launcher");
            }
            SettingData.setThemePackageName(launcherSetting, "com.model.s10.launcher.colortheme");
            SettingData.setThemeAppName(launcherSetting, launcherSetting.getString(R.string.android_color_theme));
        }
    }
}
