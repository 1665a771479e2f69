package com.model.s.launcher;

import android.preference.Preference;

/**
 * Click handler that passes the activity to showLandscapeGridSizeDialog as both receiver and context.
 */
final class ABCDrawerPrefActivityLandscapeGridSizeClickListener implements
		Preference.OnPreferenceClickListener {

	final ABCDrawerPrefActivity prefActivity;

	ABCDrawerPrefActivityLandscapeGridSizeClickListener(ABCDrawerPrefActivity prefActivity) {
		this.prefActivity=prefActivity;
	}

	public final boolean onPreferenceClick(final Preference preference) {
		ABCDrawerPrefActivity.showLandscapeGridSizeDialog(this.prefActivity, this.prefActivity);
		// False keeps the preference's default click handling running.
		return false;
	}
}
