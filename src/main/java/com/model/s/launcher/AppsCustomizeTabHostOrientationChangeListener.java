/*
 * Handles a change of the drawer orientation preference. The color bar is shown only for N Style
 * with sort 5 and a launcher model matching neither plugin name. The method also logs the change,
 * saves the new orientation, and has the apps pane rebuild for orientation and then for sort.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.util.DisplayMetrics;

import com.model.s.launcher.setting.data.SettingData;

final class AppsCustomizeTabHostOrientationChangeListener implements Preference.OnPreferenceChangeListener {
	final AppsCustomizeTabHost host;

	AppsCustomizeTabHostOrientationChangeListener(AppsCustomizeTabHost host) {
		super();
		this.host = host;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object value) {
		// 8 is View.GONE and 0 is View.VISIBLE. Horizontal, or N Style with sort 0, leaves the bar
		// gone.
		int visibility = 8;
		if(value.equals("N Style") && (SettingData.getAppsSort(this.host.getContext()) == 5) && (!SettingData.getLauncherModel(this.host.getContext()).equals("com.model.s10.launcher.s10.plugin")) && (!SettingData.getLauncherModel(this.host.getContext()).equals("com.model.s10.launcher.os.plugin"))) {
			visibility = 0;
		}

		this.host.mColorBar.setVisibility(visibility);
		LauncherSetting.GAOnPreferenceChange(preference, value);
		SettingData.setDrawerOrientation(this.host.getContext(), ((String)value));
		if(this.host.mNavBar != null && this.host.mSearchKBView != null) {
			this.host.mNavBar.getLayoutParams();
			DisplayMetrics displayMetrics = this.host.getContext().getResources().getDisplayMetrics();
			float colorBarDp = SettingData.getAppsSort(this.host.getContext()) == 5 && value.equals("N Style") ? 50f : 0f;
			DynamicGrid.pxFromDp(colorBarDp, displayMetrics);
		}

		// Both refreshes run for every new value, orientation first, then sort.
		this.host.mAppsCustomizePane.refreshAppsViewAfterChangeOrientation();
		this.host.mAppsCustomizePane.refreshAppsViewAfterChangeSort();
		return true;
	}
}
