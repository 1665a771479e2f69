/*
 * Reports the click, then calls privacyPolicyIntent with the settings activity. Returning false
 * leaves the click unconsumed.
 */
package com.model.s.launcher;

import android.preference.Preference;

final class LauncherSettingPrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingPrivacyPolicyClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.privacyPolicyIntent(launcherSetting);
        return false;
    }
}
