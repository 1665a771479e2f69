package com.model.s.launcher;

import android.preference.Preference;

/**
 * Opens the dock icon size dialog.
 */
final class LauncherSettingDockIconSizeClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDockIconSizeClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showDockIconSizeDialog(launcherSetting, launcherSetting);
        return false;
    }
}
