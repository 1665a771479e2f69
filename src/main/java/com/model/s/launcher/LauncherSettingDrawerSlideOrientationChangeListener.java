package com.model.s.launcher;

import android.preference.Preference;

/**
 * Page transitions only apply to the horizontal drawer, so the transition choice is open only
 * while "Horizontal" is chosen.
 */
final class LauncherSettingDrawerSlideOrientationChangeListener implements Preference.OnPreferenceChangeListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDrawerSlideOrientationChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        if (launcherSetting.pref_drawer_transition_effect != null) {
            launcherSetting.pref_drawer_transition_effect.setEnabled("Horizontal".equals(newValue));
        }
        return true;
    }
}
