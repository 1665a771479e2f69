package com.model.s.launcher;

import android.preference.Preference;

/**
 * The dock icon count is stored by the list itself as a String ("5"), which
 * SettingData.getDockIconNum parses; the change is reported.
 */
final class LauncherSettingDockIconsChangeListener implements Preference.OnPreferenceChangeListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDockIconsChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        return true;
    }
}
