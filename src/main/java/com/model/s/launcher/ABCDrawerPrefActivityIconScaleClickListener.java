/*
 * On click, opens the icon-scale dialog, passing the activity as both receiver and context and
 * pref_drawer_icon_scale as the preference to edit.
 */
package com.model.s.launcher;

import android.preference.Preference;

final class ABCDrawerPrefActivityIconScaleClickListener implements Preference.OnPreferenceClickListener {
    final ABCDrawerPrefActivity prefActivity;

    ABCDrawerPrefActivityIconScaleClickListener(ABCDrawerPrefActivity prefActivity) {
        this.prefActivity=prefActivity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        ABCDrawerPrefActivity.showIconScaleDialog(this.prefActivity, this.prefActivity, this.prefActivity.pref_drawer_icon_scale);
        return false;
    }
}
