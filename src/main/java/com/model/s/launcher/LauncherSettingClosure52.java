package com.model.s.launcher;

import android.preference.Preference;

/**
 * The dock icon count is stored by the list itself as a String ("5"), which
 * SettingData.getDockIconNum parses; the change is reported.
 */
final class LauncherSettingClosure52 implements Preference.OnPreferenceChangeListener {

    final LauncherSetting launcherSetting;

    LauncherSettingClosure52(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        return true;
    }
}
