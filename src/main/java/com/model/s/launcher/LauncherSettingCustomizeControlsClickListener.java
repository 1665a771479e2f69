package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;

import settings.controls.CustomizeControlsActivity;

/**
 * Opens the screen that picks and orders the control center's controls.
 */
final class LauncherSettingCustomizeControlsClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingCustomizeControlsClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        launcherSetting.startActivity(new Intent(launcherSetting, CustomizeControlsActivity.class));
        return false;
    }
}
