package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.util.AppUtil;

/**
 * The Prime entry of the about group (only free users see it): it shows the premium dialog.
 */
final class LauncherSettingPrimeClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingPrimeClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        AppUtil.showPremiumDialog(launcherSetting, "setting_prime");
        return true;
    }
}
