/*
 * On each click, stores the dark status icon setting from the checkbox, without a
 * GAOnPreferenceClick call.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.setting.data.SettingData;

final class LauncherSettingStatusDarkIconClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingStatusDarkIconClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The checkbox state has already toggled here, so a click that checks it stores true.
        if (launcherSetting.pref_desktop_status_dark_icon.isChecked()) {
            SettingData.setDesktopStatusDarkIcon(launcherSetting, true);
        } else {
            SettingData.setDesktopStatusDarkIcon(launcherSetting, false);
        }
        return false;
    }
}
