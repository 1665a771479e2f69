/*
 * Saves the chosen drawer transition animation through SettingData, reports it under
 * "click_drawer_setting_trans_ani_para", and then accepts the change.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.analytics.StatReporter;
import com.model.s.launcher.setting.data.SettingData;

final class ABCDrawerPrefActivityTransitionAnimationChangeListener implements Preference.OnPreferenceChangeListener {
    final ABCDrawerPrefActivity prefActivity;

    ABCDrawerPrefActivityTransitionAnimationChangeListener(ABCDrawerPrefActivity prefActivity) {
        this.prefActivity=prefActivity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Saving comes before reporting, and both steps cast newValue to String; a non-string
        // value throws at the first cast, before anything is saved or reported.
        SettingData.setDrawerTransitionAnimation(this.prefActivity, (String) newValue);
        StatReporter.reportTypedStat(this.prefActivity.getApplicationContext(), "click_drawer_setting_trans_ani_para", (String) newValue);
        return true;
    }
}
