/*
 * Keeps the summary of the desktop horizontal margin preference in step with its selected value by
 * looking the new value up in the shared margin entries array.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.setting.sub.IconListPreference;
import com.model.s10.launcher.R;

final class LauncherSettingDesktopHorizontalMarginChangeListener implements Preference.OnPreferenceChangeListener {

    final LauncherSetting launcherSetting;
    final IconListPreference pref_desktop_horizontal_margin;

    LauncherSettingDesktopHorizontalMarginChangeListener(LauncherSetting launcherSetting, IconListPreference pref_desktop_horizontal_margin) {
        this.launcherSetting = launcherSetting;
        this.pref_desktop_horizontal_margin = pref_desktop_horizontal_margin;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        String[] displayMetrics = launcherSetting.getResources().getStringArray(R.array.pref_desktop_margin_entries);
        // newValue must be a decimal string that is used as an index into the entries; for example
        // "2" shows the third entry as the summary.
        int intvalue = Integer.parseInt((String) newValue);
        pref_desktop_horizontal_margin.setSummary(displayMetrics[intvalue]);
        // True lets the framework store the new value.
        return true;
    }
}
