/*
 * Builds and shows the apps sort dialog when the drawer's sort ripple finishes. Horizontal and N
 * Style drawers get the full entry list, other orientations the list without color; both lists use
 * the same primes array. A stored sort of 5 is reset to 0 for other orientations before the dialog
 * opens. The pick is handled by AppsSortPreferenceListener.
 */
package com.model.s.launcher;

import android.preference.PreferenceManager;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.sub.IconListPreference;
import com.example.search.view.RippleView;
import com.model.s10.launcher.R;

final class AppsCustomizeTabHostSortRippleListener implements RippleView.OnRippleCompleteListener {
	final AppsCustomizeTabHost host;

	AppsCustomizeTabHostSortRippleListener(AppsCustomizeTabHost host) {
		super();
		this.host = host;
	}

	@Override
	public final void onComplete() {
		IconListPreference preference = new IconListPreference(this.host.getContext());
		// The orientation is read from SettingData again on each check rather than once.
		if((SettingData.getDrawerOrientation(this.host.getContext()).equals("Horizontal")) || (SettingData.getDrawerOrientation(this.host.getContext()).equals("N Style"))) {
			preference.setEntryValues(R.array.pref_apps_sort_new_values);
			preference.setEntries(R.array.pref_apps_sort_new_entries);
			preference.setEntryPrimes(this.host.mContent.getResources().getTextArray(R.array.pref_apps_sort_new_primes));
		}
		else {
			preference.setEntryValues(R.array.pref_apps_sort_new_values_without_color);
			preference.setEntries(R.array.pref_apps_sort_new_entries_without_color);
			preference.setEntryPrimes(this.host.mContent.getResources().getTextArray(R.array.pref_apps_sort_new_primes));
		}

		// Color sort is only offered for the horizontal and N Style drawers
		if(((!SettingData.getDrawerOrientation(this.host.getContext()).equals("Horizontal")) && (!SettingData.getDrawerOrientation(this.host.getContext()).equals("N Style"))) && (SettingData.getAppsSort(this.host.getContext()) == 5)) {
			// Both the saved setting and the dialog's starting value are reset, so later
			// getAppsSort calls also return 0.
			SettingData.setAppsSort(this.host.getContext(), 0);
			preference.setValue("0");
		}
		else {
			// Otherwise the dialog starts from the shared preference pref_apps_sort_new_second, or
			// "0" when it is unset.
			preference.setValue(PreferenceManager.getDefaultSharedPreferences(this.host.getContext()).getString("pref_apps_sort_new_second", "0"));
		}

		preference.setKey("pref_apps_sort_new_second");
		preference.setDialogTitle(R.string.menu_apps_sort);
		preference.showDialogSortAndStyle();
		// The listener wraps this object so it can reach host; it is attached after the dialog is
		// shown.
		preference.setOnPreferenceChangeListener(new AppsSortPreferenceListener(this));
	}
}
