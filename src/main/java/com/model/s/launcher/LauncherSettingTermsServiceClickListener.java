/*
 * Reports the click through GAOnPreferenceClick, then calls termsServiceIntent with the settings
 * activity. Returning false leaves the click unconsumed so default handling continues.
 */
package com.model.s.launcher;

import android.preference.Preference;

/**
 * Opens the terms of service when that preference is clicked.
 */
final class LauncherSettingTermsServiceClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingTermsServiceClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.termsServiceIntent(launcherSetting);
        return false;
    }
}
