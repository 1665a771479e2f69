package com.model.s.launcher;

import android.preference.Preference;

/**
 * Click handler that passes the activity to showPortraitGridSizeDialog as both receiver and context.
 */
final class ABCDrawerPrefActivityGridSizeClickListener implements
		Preference.OnPreferenceClickListener {

	final ABCDrawerPrefActivity prefActivity;

	ABCDrawerPrefActivityGridSizeClickListener(ABCDrawerPrefActivity prefActivity) {
		this.prefActivity=prefActivity;
	}

	public final boolean onPreferenceClick(Preference preference) {
		ABCDrawerPrefActivity.showPortraitGridSizeDialog(this.prefActivity, this.prefActivity);
		// False keeps the preference's default click handling running.
		return false;
	}
}
