/*
 * Saves the custom color through SettingData. If the activity's background-style preference
 * exists, it also sets and redraws that preference's preview so the preview matches the saved
 * color.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.setting.data.SettingData;

/**
 * Applies a custom background color picked in the picker built by ABCDrawerPrefActivityBgColorStyleChangeListener.
 */
final class ABCDrawerPrefActivityBgColorListener implements Preference.OnPreferenceChangeListener {
    /**
     * Held only to reach its prefActivity, whose settings and style preview this listener updates.
     */
    final ABCDrawerPrefActivityBgColorStyleChangeListener styleChangeListener;

    ABCDrawerPrefActivityBgColorListener(ABCDrawerPrefActivityBgColorStyleChangeListener styleChangeListener) {
        this.styleChangeListener=styleChangeListener;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is cast to Integer, so the picker must deliver a boxed int color.
        SettingData.setDrawerIconBgColor(this.styleChangeListener.prefActivity, (Integer) newValue);
        // The null check lets the color be saved even when the style preference is absent.
        if (this.styleChangeListener.prefActivity.pref_drawer_bg_color_style != null) {
            this.styleChangeListener.prefActivity.pref_drawer_bg_color_style.setmPreviewColor((Integer) newValue);
            this.styleChangeListener.prefActivity.pref_drawer_bg_color_style.refreshPreviewColor();
        }
        return true;
    }
}
