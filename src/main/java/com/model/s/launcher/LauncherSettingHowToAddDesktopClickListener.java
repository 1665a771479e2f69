/*
 * Reports the click and shows the how-to-add-to-desktop dialog, which needs only the settings
 * activity. Returning false leaves the click unconsumed.
 */
package com.model.s.launcher;

import android.preference.Preference;

final class LauncherSettingHowToAddDesktopClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingHowToAddDesktopClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showHowToAddDesktopDialog(launcherSetting);
        return false;
    }
}
