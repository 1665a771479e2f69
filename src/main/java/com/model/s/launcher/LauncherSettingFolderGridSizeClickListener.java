package com.model.s.launcher;

import android.preference.Preference;

/**
 * Opens the folder grid size dialog.
 */
final class LauncherSettingFolderGridSizeClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingFolderGridSizeClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showFolderGridSizeDialog(launcherSetting, launcherSetting);
        return false;
    }
}
