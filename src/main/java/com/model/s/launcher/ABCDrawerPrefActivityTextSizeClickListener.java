package com.model.s.launcher;

import android.preference.Preference;

/**
 * Click handler that hands the activity to showTextSizeDialog as both receiver and context.
 */
final class ABCDrawerPrefActivityTextSizeClickListener implements Preference.OnPreferenceClickListener {
    final ABCDrawerPrefActivity prefActivity;

    ABCDrawerPrefActivityTextSizeClickListener(ABCDrawerPrefActivity prefActivity) {
        this.prefActivity=prefActivity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        ABCDrawerPrefActivity.showTextSizeDialog(this.prefActivity, this.prefActivity);
        // False keeps the preference's default click handling running after the call.
        return false;
    }
}
