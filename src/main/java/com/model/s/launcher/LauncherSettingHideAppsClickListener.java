package com.model.s.launcher;

import android.preference.Preference;

/**
 * Opens the hidden apps screen, behind the unlock pattern when one is set.
 */
final class LauncherSettingHideAppsClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingHideAppsClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.openHiddenApps(launcherSetting, launcherSetting);
        return false;
    }
}
