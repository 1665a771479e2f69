/*
 * Reports clicks on the transparent status bar preference through GAOnPreferenceClick and returns
 * false, so the click stays unconsumed.
 */
package com.model.s.launcher;

import android.preference.Preference;

final class LauncherSettingTransparentStatusBarClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingTransparentStatusBarClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        launcherSetting.pref_desktop_transparent_status_bar_clone.isChecked();
        return false;
    }
}
