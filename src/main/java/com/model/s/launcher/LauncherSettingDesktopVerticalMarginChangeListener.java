/*
 * Shows the chosen desktop vertical margin as the summary of its list preference, reading the
 * labels from the same array the horizontal margin listener uses.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.setting.sub.IconListPreference;
import com.model.s10.launcher.R;

final class LauncherSettingDesktopVerticalMarginChangeListener implements Preference.OnPreferenceChangeListener {

    final LauncherSetting launcherSetting;
    final IconListPreference pref_desktop_vertical_margin;

    LauncherSettingDesktopVerticalMarginChangeListener(LauncherSetting launcherSetting, IconListPreference pref_desktop_vertical_margin) {
        this.launcherSetting = launcherSetting;
        this.pref_desktop_vertical_margin = pref_desktop_vertical_margin;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        String[] displayMetrics = launcherSetting.getResources().getStringArray(R.array.pref_desktop_margin_entries);
        // The new value is parsed as an index into the labels, so "0" picks the first one. A value
        // past the end of the array throws ArrayIndexOutOfBoundsException.
        int intvalue = Integer.parseInt((String) newValue);
        pref_desktop_vertical_margin.setSummary(displayMetrics[intvalue]);
        return true;
    }
}
