package com.model.s.launcher;

import android.preference.Preference;

/**
 * The touch-to-open switch stores itself; the control center's side button reads it on each touch.
 */
final class LauncherSettingTouchToOpenClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingTouchToOpenClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        return false;
    }
}
