/*
 * Keeps three drawer preferences consistent when the pages-as-cards checkbox is clicked: the
 * checkbox, the transition animation and pref_drawer_icon_label_color. The transition change
 * listener does the reverse mapping.
 */
package com.model.s.launcher;

import android.preference.Preference;

final class LauncherSettingDrawerPagesAsCardsClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDrawerPagesAsCardsClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // The checkbox has already toggled, so checked maps to "Circle" and unchecked maps to
        // "Zoom". Each dependent preference is skipped when it is null.
        if (launcherSetting.pref_drawer_transition_animation != null)
            launcherSetting.pref_drawer_transition_animation.setValue(launcherSetting.pref_drawer_show_pages_as_cards.isChecked() ? "Circle" : "Zoom");
        if (launcherSetting.pref_drawer_icon_label_color != null) {
            boolean isCircle = launcherSetting.pref_drawer_show_pages_as_cards.isChecked();
            launcherSetting.pref_drawer_icon_label_color.a(isCircle ? launcherSetting.getResources().getColor(android.R.color.black) : launcherSetting.getResources().getColor(android.R.color.white));
        }
        return false;
    }
}
