package com.model.s.launcher;

import android.preference.Preference;

final class LauncherSettingRateClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingRateClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Logs the click, then starts the rating flow.
        LauncherSetting.rate(launcherSetting);
        return false;
    }
}
