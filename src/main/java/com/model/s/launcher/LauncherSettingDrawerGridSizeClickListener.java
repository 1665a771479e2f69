package com.model.s.launcher;

import android.preference.Preference;

/**
 * Opens the drawer's portrait grid size dialog.
 */
final class LauncherSettingDrawerGridSizeClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDrawerGridSizeClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showDrawerGridSizeDialog(launcherSetting, launcherSetting);
        return false;
    }
}
