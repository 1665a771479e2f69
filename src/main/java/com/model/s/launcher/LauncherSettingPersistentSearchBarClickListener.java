/*
 * On each click, copies the state of the persistent search bar checkbox into the stored
 * show-search-bar setting, without calling GAOnPreferenceClick.
 */
package com.model.s.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.model.s.launcher.setting.data.SettingData;

final class LauncherSettingPersistentSearchBarClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;
    final CheckBoxPreference pref_persistent_search_bar;

    LauncherSettingPersistentSearchBarClickListener(LauncherSetting launcherSetting, CheckBoxPreference pref_persistent_search_bar) {
        this.launcherSetting = launcherSetting;
        this.pref_persistent_search_bar = pref_persistent_search_bar;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The checkbox toggles before this listener runs, so the stored value matches what the
        // user now sees: checked stores true and unchecked stores false.
        if (pref_persistent_search_bar.isChecked()) {
            SettingData.setShowSearchBar(launcherSetting, true);
        } else {
            SettingData.setShowSearchBar(launcherSetting, false);
        }
        return false;
    }
}
