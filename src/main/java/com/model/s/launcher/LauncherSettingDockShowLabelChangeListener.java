package com.model.s.launcher;

import android.preference.Preference;

/**
 * The dock label box stores itself under "pref_dock_show_label", which
 * SettingData.getShowDockAppLabel reads; the change is reported.
 */
final class LauncherSettingDockShowLabelChangeListener implements Preference.OnPreferenceChangeListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDockShowLabelChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        return true;
    }
}
