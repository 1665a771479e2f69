/*
 * Reports a "click_enable_app_suggestion" statistic through the activity's application context
 * whenever the app-suggestions preference changes.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.analytics.StatReporter;

final class ABCDrawerPrefActivityAppSuggestionsChangeListener implements
		Preference.OnPreferenceChangeListener {

	final ABCDrawerPrefActivity prefActivity;

	ABCDrawerPrefActivityAppSuggestionsChangeListener(ABCDrawerPrefActivity prefActivity) {
		this.prefActivity=prefActivity;
	}

	public final boolean onPreferenceChange(Preference preference,
			Object newValue) {
		StatReporter.reportSimpleStat(this.prefActivity.getApplicationContext(),
				"click_enable_app_suggestion");
		// Returning true lets the preference framework keep the new value; this listener never
		// vetoes the change.
		return true;
	}
}
