/*
 * When the lock-desktop checkbox is clicked into the checked state, the stored unlock-desktop
 * setting is set to false through SettingData.
 */
package com.model.s.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.model.s.launcher.setting.data.SettingData;

final class LauncherSettingLockDesktopClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;
    final CheckBoxPreference pref_desktop_lock_desktop;

    LauncherSettingLockDesktopClickListener(LauncherSetting launcherSetting, CheckBoxPreference pref_desktop_lock_desktop) {
        this.launcherSetting = launcherSetting;
        this.pref_desktop_lock_desktop = pref_desktop_lock_desktop;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Unchecking leaves the unlock setting as it was, so turning the lock off does not set it
        // back to true.
        if (pref_desktop_lock_desktop.isChecked()) {
            SettingData.setDesktopUnLockDesktop(launcherSetting, false);
        }
        return false;
    }
}
