/*
 * Handles a click on the hide-apps preference by opening one of two screens. One is the package
 * chooser, preloaded with the packages SettingData already stores as hidden and titled
 * select_app_to_hide; the other is openHiddenApps.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.setting.data.SettingData;

final class ABCDrawerPrefActivityHideAppsClickListener implements
		Preference.OnPreferenceClickListener {

	final ABCDrawerPrefActivity prefActivity;

	ABCDrawerPrefActivityHideAppsClickListener(ABCDrawerPrefActivity prefActivity) {
		this.prefActivity=prefActivity;
	}

	public final boolean onPreferenceClick(final Preference preference) {
		// When IS_IOS_LAUNCHER is set, openHiddenApps handles hiding apps instead of the chooser.
		if (!Utilities.IS_IOS_LAUNCHER) {
			ABCChoseAppsActivity
					.startActivityForPackageResult(
							this.prefActivity,
							SettingData
									.getHideAppsPkg(this.prefActivity),
							this.prefActivity
									.getString(com.model.s10.launcher.R.string.select_app_to_hide));
		} else {
			ABCDrawerPrefActivity.openHiddenApps(this.prefActivity, this.prefActivity);
		}
		// Both branches return false, leaving the click unconsumed.
		return false;
	}
}
