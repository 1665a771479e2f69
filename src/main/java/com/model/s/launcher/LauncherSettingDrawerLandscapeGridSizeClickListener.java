package com.model.s.launcher;

import android.preference.Preference;

/**
 * Opens the drawer's landscape grid size dialog.
 */
final class LauncherSettingDrawerLandscapeGridSizeClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDrawerLandscapeGridSizeClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showDrawerLandscapeGridSizeDialog(launcherSetting, launcherSetting);
        return false;
    }
}
