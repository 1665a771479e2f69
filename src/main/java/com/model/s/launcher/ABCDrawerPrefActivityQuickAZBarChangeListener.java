/*
 * Reports a "click_enable_a-z" statistic whenever the quick A-Z bar preference changes, and
 * accepts the new value by returning true.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.analytics.StatReporter;

final class ABCDrawerPrefActivityQuickAZBarChangeListener implements
		Preference.OnPreferenceChangeListener {

	final ABCDrawerPrefActivity prefActivity;

	ABCDrawerPrefActivityQuickAZBarChangeListener(ABCDrawerPrefActivity prefActivity) {
		this.prefActivity=prefActivity;
	}

	public final boolean onPreferenceChange(Preference preference,
			Object newValue) {
		// The statistic is sent through the application context rather than the activity itself.
		StatReporter.reportSimpleStat(this.prefActivity.getApplicationContext(),
				"click_enable_a-z");
		return true;
	}
}
