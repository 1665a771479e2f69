package com.model.s.launcher;

import android.preference.Preference;

/**
 * Click handler that passes the activity to access$000 as both receiver and context.
 */
final class ABCDrawerPrefActivityGridSizeClickListener implements
		Preference.OnPreferenceClickListener {

	final ABCDrawerPrefActivity prefActivity;

	ABCDrawerPrefActivityGridSizeClickListener(ABCDrawerPrefActivity prefActivity) {
		this.prefActivity=prefActivity;
	}

	public final boolean onPreferenceClick(Preference preference) {
		ABCDrawerPrefActivity.access$000(this.prefActivity, this.prefActivity);
		// False keeps the preference's default click handling running.
		return false;
	}
}
