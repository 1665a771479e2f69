/*
 * Maps the chosen search style to its desktop search page and stores that page through
 * SettingData.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.model.s.launcher.setting.data.SettingData;

final class LauncherSettingSearchStyleChangeListener implements Preference.OnPreferenceChangeListener {

    final LauncherSetting launcherSetting;

    LauncherSettingSearchStyleChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Each style value maps to the page with the same prefix; for example
        // "google_search_style" maps to "google_search_page". An unknown value stores nothing.
        if (TextUtils.equals((CharSequence) newValue, "enhanced_search_style")) {
            SettingData.setDesktopSearchPage(launcherSetting, "enhanced_search_page");
        } else if (TextUtils.equals((CharSequence) newValue, "native_search_style")) {
            SettingData.setDesktopSearchPage(launcherSetting, "native_search_page");
        } else if (TextUtils.equals((CharSequence) newValue, "google_search_style")) {
            SettingData.setDesktopSearchPage(launcherSetting, "google_search_page");
        } else
            return false;

        // Every path returns false, so the framework does not save the new value into the list
        // preference itself. Only the SettingData write records the choice.
        return false;
    }
}
