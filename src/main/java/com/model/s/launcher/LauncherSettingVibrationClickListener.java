package com.model.s.launcher;

import android.preference.Preference;

/**
 * The vibration switch stores itself; the control center reads it each time it would vibrate.
 */
final class LauncherSettingVibrationClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingVibrationClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        return false;
    }
}
