/*
 * Opens the desktop grid size dialog when its preference is clicked, after reporting the click
 * through GAOnPreferenceClick.
 */
package com.model.s.launcher;

import android.preference.Preference;

final class LauncherSettingDesktopGridSizeClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDesktopGridSizeClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showDesktopGridSizeDialog(launcherSetting, launcherSetting);
        // False leaves the click unconsumed, so default preference handling continues after the
        // dialog opens.
        return false;
    }
}
