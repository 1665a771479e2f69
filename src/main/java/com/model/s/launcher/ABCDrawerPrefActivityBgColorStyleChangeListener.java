/*
 * Maps the chosen drawer background style name to a preview color and pushes that color into the
 * style preference's preview. Each of the five known names has a fixed color. Any other name
 * builds a ColorPickerPreference seeded with the stored custom color, and that picker's changes go
 * to ABCDrawerPrefActivityBgColorListener.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.android.colorpicker.ColorPickerPreference;
import com.model.s.launcher.setting.data.SettingData;

final class ABCDrawerPrefActivityBgColorStyleChangeListener implements Preference.OnPreferenceChangeListener {
    final ABCDrawerPrefActivity prefActivity;

    ABCDrawerPrefActivityBgColorStyleChangeListener(ABCDrawerPrefActivity prefActivity) {
        this.prefActivity=prefActivity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int color;
        // TextUtils.equals compares as CharSequence, so newValue must be a string; a null value
        // matches none of the names and falls through to the picker branch.
        if (TextUtils.equals("Default", (CharSequence) newValue)) {
            color = 1610612736;
        } else if (TextUtils.equals("Light", (CharSequence) newValue)) {
            // The Light and Dark styles also reset the icon label color through a().
            this.prefActivity.pref_drawer_icon_label_color.a(-16777216);
            color = -855310;
        } else if (TextUtils.equals("Dark", (CharSequence) newValue)) {
            color = 1610612736;
            this.prefActivity.pref_drawer_icon_label_color.a(-1);
        } else if (TextUtils.equals("Transparent", (CharSequence) newValue)) {
            color = 16777215;
        } else if (TextUtils.equals("Blur wallpaper", (CharSequence) newValue)) {
            color = -16777216;
        } else {
            // The picker is keyed "pref_drawer_bg_color" and seeded from
            // SettingData.getDrawerCustomBgColor. Its own listener saves the picked color later,
            // so this method only gives the preview the value -1.
            ColorPickerPreference bgColorPref = new ColorPickerPreference(
                    this.prefActivity);
            bgColorPref.setKey("pref_drawer_bg_color");
            bgColorPref.b(true);
            bgColorPref.a(true);
            bgColorPref.a(
                    SettingData.getDrawerCustomBgColor(this.prefActivity));
            bgColorPref.a();
            bgColorPref.setOnPreferenceChangeListener(
                    new ABCDrawerPrefActivityBgColorListener(
                            this));
            color = -1;
        }
        // The preview is set only when the style preference exists. No color is saved here, and
        // returning true lets the framework keep the style name.
        if (this.prefActivity.pref_drawer_bg_color_style != null) {
            this.prefActivity.pref_drawer_bg_color_style.setmPreviewColor(color);
        }
        return true;
    }
}
