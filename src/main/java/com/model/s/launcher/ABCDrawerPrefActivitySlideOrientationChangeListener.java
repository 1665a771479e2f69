/*
 * Enables the transition-effect preference only while the slide orientation is "Horizontal", and
 * always accepts the change.
 */
package com.model.s.launcher;

import android.preference.Preference;

final class ABCDrawerPrefActivitySlideOrientationChangeListener implements
		Preference.OnPreferenceChangeListener {

	final ABCDrawerPrefActivity prefActivity;

	ABCDrawerPrefActivitySlideOrientationChangeListener(ABCDrawerPrefActivity prefActivity) {
		this.prefActivity=prefActivity;
	}

	public final boolean onPreferenceChange(Preference preference,
			Object newValue) {
		// newValue.toString() needs a non-null value, and the match is exact and case-sensitive.
		this.prefActivity.pref_drawer_transition_effect
				.setEnabled(newValue.toString()
						.equals("Horizontal"));
		return true;
	}
}
