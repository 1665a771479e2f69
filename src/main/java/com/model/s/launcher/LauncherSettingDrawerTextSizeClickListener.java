/*
 * Reports the click on the drawer text size preference and opens the drawer text size dialog
 * through LauncherSetting. It returns false so that default click handling continues.
 */
package com.model.s.launcher;

import android.preference.Preference;

final class LauncherSettingDrawerTextSizeClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDrawerTextSizeClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showDrawerTextSizeDialog(launcherSetting, launcherSetting);
        return false;
    }
}
