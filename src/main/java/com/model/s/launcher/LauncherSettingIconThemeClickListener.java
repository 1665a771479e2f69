package com.model.s.launcher;

import android.preference.Preference;

import com.welrovan.theme.store.KKStoreTabHostActivity;

/**
 * Opens the store on the installed themes; the summary is read again when settings resume.
 */
final class LauncherSettingIconThemeClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingIconThemeClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.setWaitForResume(launcherSetting);
        KKStoreTabHostActivity.startStore(launcherSetting, KKStoreTabHostActivity.TAB_MINE, 0, false);
        return false;
    }
}
