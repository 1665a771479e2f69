/*
 * On each click of the drawer-folder preference, opens the app chooser with an empty selection
 * list. The chooser is titled from select_drawer_folder_apps_title and started with request code
 * 34 for its result.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.preference.Preference;

import java.util.ArrayList;

final class ABCDrawerPrefActivityFoldersClickListener implements
		Preference.OnPreferenceClickListener {

	final ABCDrawerPrefActivity prefActivity;

	ABCDrawerPrefActivityFoldersClickListener(ABCDrawerPrefActivity prefActivity) {
		this.prefActivity=prefActivity;
	}

	public final boolean onPreferenceClick(final Preference preference) {
		ABCChoseAppsActivity
				.startActivityForComponentNameResult(
						this.prefActivity,
						new ArrayList<ComponentName>(),
						this.prefActivity
								.getString(com.model.s10.launcher.R.string.select_drawer_folder_apps_title),
						34);
		// Returning false reports the click as not consumed by this listener.
		return false;
	}
}
