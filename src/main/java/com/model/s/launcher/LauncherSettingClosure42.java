package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.sub.CustomPreference;

/**
 * Each time the icon theme row is shown it reads the applied theme's name again, so a theme
 * applied from the store shows here when the list comes back.
 */
final class LauncherSettingClosure42 implements CustomPreference.OnPreferenceVisibleListener {

    final LauncherSetting launcherSetting;

    LauncherSettingClosure42(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public void onPreferenceVisible(CustomPreference preference, View view) {
        preference.setSummary(SettingData.getThemeAppName(launcherSetting));
    }
}
