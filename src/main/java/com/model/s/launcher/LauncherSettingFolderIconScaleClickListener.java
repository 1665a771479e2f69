package com.model.s.launcher;

import android.preference.Preference;

/**
 * Opens the icon scale dialog for folder icons.
 */
final class LauncherSettingFolderIconScaleClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingFolderIconScaleClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showIconScaleDialog(launcherSetting, launcherSetting, launcherSetting.pref_folder_icon_scale);
        return false;
    }
}
