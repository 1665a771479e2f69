package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

/**
 * Shares the launcher's Google Play page through the share sheet.
 */
final class LauncherSettingShareClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingShareClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        AppUtil.shareThemeApp(launcherSetting, launcherSetting.getPackageName(),
                launcherSetting.getString(R.string.application_name));
        return false;
    }
}
