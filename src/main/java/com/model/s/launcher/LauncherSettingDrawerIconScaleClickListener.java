/*
 * Reports the click and opens the shared icon scale dialog. It hands the dialog
 * pref_drawer_icon_scale, so the dialog is bound to the drawer's preference instead of the
 * desktop's.
 */
package com.model.s.launcher;

import android.preference.Preference;

final class LauncherSettingDrawerIconScaleClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDrawerIconScaleClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showIconScaleDialog(launcherSetting, launcherSetting, launcherSetting.pref_drawer_icon_scale);
        return false;
    }
}
