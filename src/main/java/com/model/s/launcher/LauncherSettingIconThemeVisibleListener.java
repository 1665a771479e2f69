package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.sub.CustomPreference;

/**
 * Each time the icon theme row is shown it reads the applied theme's name again, so a theme
 * applied from the store shows here when the list comes back.
 */
final class LauncherSettingIconThemeVisibleListener implements CustomPreference.OnPreferenceVisibleListener {

    final LauncherSetting launcherSetting;

    LauncherSettingIconThemeVisibleListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public void onPreferenceVisible(CustomPreference preference, View view) {
        preference.setSummary(SettingData.getThemeAppName(launcherSetting));
    }
}
