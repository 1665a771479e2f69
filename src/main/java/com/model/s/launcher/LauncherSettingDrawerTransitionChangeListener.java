/*
 * Copies a new drawer transition value onto the pages-as-cards checkbox and passes a matching
 * color to a on the label color preference. This is the inverse of the pages-as-cards click
 * listener.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.text.TextUtils;

final class LauncherSettingDrawerTransitionChangeListener implements Preference.OnPreferenceChangeListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDrawerTransitionChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        // Only the exact value "Circle" checks the box and selects black. Any other value, such as
        // "Zoom", unchecks it and selects white.
        boolean isCircle = TextUtils.equals((CharSequence) newValue, "Circle");
        if (launcherSetting.pref_drawer_show_pages_as_cards != null)
            launcherSetting.pref_drawer_show_pages_as_cards.setChecked(isCircle);
        if (launcherSetting.pref_drawer_icon_label_color != null) {
            launcherSetting.pref_drawer_icon_label_color.a(isCircle ? launcherSetting.getResources().getColor(android.R.color.black) : launcherSetting.getResources().getColor(android.R.color.white));
        }
        return true;
    }
}
