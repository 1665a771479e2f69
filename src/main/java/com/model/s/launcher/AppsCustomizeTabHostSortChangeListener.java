/*
 * Handles a change of the apps sort preference. It parses the value as an int, logs it and saves
 * it. The color bar is shown only for sort 5 with a launcher model matching neither plugin name
 * and the N Style orientation; otherwise it is set GONE.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.setting.data.SettingData;

final class AppsCustomizeTabHostSortChangeListener implements Preference.OnPreferenceChangeListener {
	final AppsCustomizeTabHost host;

	AppsCustomizeTabHostSortChangeListener(AppsCustomizeTabHost host) {
		super();
		this.host = host;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object value) {
		// A non-numeric value throws NumberFormatException here, before anything is logged or
		// saved.
		int sort = Integer.parseInt(((String)value));
		LauncherSetting.GAOnPreferenceChange(preference, value);
		SettingData.setAppsSort(this.host.getContext(), sort);
		if(sort == 5 && !SettingData.getLauncherModel(this.host.getContext()).equals("com.model.s10.launcher.s10.plugin") && !SettingData.getLauncherModel(this.host.getContext()).equals("com.model.s10.launcher.os.plugin") && "N Style".equals(SettingData.getDrawerOrientation(this.host.mContext))) {
			this.host.mColorBar.setVisibility(0);
		}
		else {
			this.host.mColorBar.setVisibility(8);
		}

		return true;
	}
}
