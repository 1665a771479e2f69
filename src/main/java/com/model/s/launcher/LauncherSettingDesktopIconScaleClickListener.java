/*
 * Opens the icon scale dialog for the desktop and passes pref_desktop_icon_scale so the dialog
 * works on that preference. The drawer listener uses the same dialog with its own preference.
 */
package com.model.s.launcher;

import android.preference.Preference;

final class LauncherSettingDesktopIconScaleClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDesktopIconScaleClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showIconScaleDialog(launcherSetting, launcherSetting, launcherSetting.pref_desktop_icon_scale);
        return false;
    }
}
