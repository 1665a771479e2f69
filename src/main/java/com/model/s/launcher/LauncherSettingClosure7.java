package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.setting.data.SettingData;

final class LauncherSettingClosure7 implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingClosure7(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Sets the flag for the teaching view, then closes settings.
        SettingData.setIsShowTeachingView(launcherSetting,true);
        launcherSetting.finish();
        return false;
    }
}
