package com.model.s.launcher;

import android.preference.Preference;

/**
 * Opens the help page when the help preference is clicked.
 */
final class LauncherSettingHelpClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingHelpClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.helpIntent(launcherSetting);
        return false;
    }
}
