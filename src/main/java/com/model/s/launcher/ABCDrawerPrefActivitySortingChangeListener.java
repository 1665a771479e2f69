/*
 * Reports the chosen drawer sorting value as a typed statistic under
 * "click_drawer_setting_sorting_para", then accepts the change.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.analytics.StatReporter;

final class ABCDrawerPrefActivitySortingChangeListener implements
		Preference.OnPreferenceChangeListener {
	final ABCDrawerPrefActivity prefActivity;

	ABCDrawerPrefActivitySortingChangeListener(ABCDrawerPrefActivity prefActivity) {
		this.prefActivity=prefActivity;
	}

	public final boolean onPreferenceChange(Preference preference,
			Object newValue) {
		// The cast requires newValue to be a String or null; any other type throws
		// ClassCastException.
		StatReporter.reportTypedStat(this.prefActivity.getApplicationContext(), "click_drawer_setting_sorting_para", (String) newValue);
		return true;
	}
}
