package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;

import settings.AllSupportAudioAppActivity;

/**
 * Opens the list of music players, where the control center's music card gets its player.
 */
final class LauncherSettingControlCenterMusicClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingControlCenterMusicClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        launcherSetting.startActivity(new Intent(launcherSetting, AllSupportAudioAppActivity.class));
        return false;
    }
}
