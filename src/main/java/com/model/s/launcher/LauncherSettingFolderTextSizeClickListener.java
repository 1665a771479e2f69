package com.model.s.launcher;

import android.preference.Preference;

/**
 * Opens the folder text size dialog.
 */
final class LauncherSettingFolderTextSizeClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingFolderTextSizeClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showFolderTextSizeDialog(launcherSetting, launcherSetting);
        return false;
    }
}
