package com.model.s.launcher;

import android.preference.Preference;

final class LauncherSettingDesktopTextSizeClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDesktopTextSizeClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Logs the click, then calls the settings helper.
        LauncherSetting.showDesktopTextSizeDialog(launcherSetting, launcherSetting);
        return false;
    }
}
