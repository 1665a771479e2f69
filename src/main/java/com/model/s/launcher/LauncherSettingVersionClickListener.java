/*
 * When the version preference is clicked, opens this app's Google Play page using the app's own
 * package name.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.util.AppUtil;

final class LauncherSettingVersionClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingVersionClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AppUtil.gotoGooglePlay(launcherSetting, launcherSetting.getPackageName());
        // True marks the click as handled.
        return true;
    }
}
