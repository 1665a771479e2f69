package com.model.s.launcher;

import android.preference.Preference;

import com.welrovan.theme.store.KKStoreTabHostActivity;

/**
 * Opens the store's icon packs page (page 1 of the installed tab).
 */
final class LauncherSettingIconPacksClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingIconPacksClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.setWaitForResume(launcherSetting);
        KKStoreTabHostActivity.startStore(launcherSetting, KKStoreTabHostActivity.TAB_MINE, 1, false);
        return false;
    }
}
