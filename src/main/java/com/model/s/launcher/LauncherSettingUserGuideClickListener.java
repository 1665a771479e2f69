/*
 * Returns the user to the teaching view by storing a flag that asks for it to be shown and then
 * closing the settings activity.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.setting.data.SettingData;

final class LauncherSettingUserGuideClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingUserGuideClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        SettingData.setIsShowTeachingView(launcherSetting,true);
        // The flag is written before finish, so it is already stored when the settings screen
        // closes.
        launcherSetting.finish();
        return false;
    }
}
