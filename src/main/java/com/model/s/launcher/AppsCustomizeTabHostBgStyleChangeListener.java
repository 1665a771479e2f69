/*
 * Handles a change of the drawer background style preference. It saves the new style at once, then
 * branches. For the Custom style it opens a color picker whose pick goes to
 * DrawerBgColorPickListener. For any other style it shows a restart toast and has
 * DrawerBgStyleRestartTask end the process 200 ms later. styleBefore is kept only for that color
 * listener to compare against Custom.
 */
package com.model.s.launcher;

import android.os.Handler;
import android.preference.Preference;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.colorpicker.ColorPickerPreference;
import com.model.s.launcher.setting.data.SettingData;

final class AppsCustomizeTabHostBgStyleChangeListener implements Preference.OnPreferenceChangeListener {
	final AppsCustomizeTabHost host;
	final String styleBefore;

	AppsCustomizeTabHostBgStyleChangeListener(AppsCustomizeTabHost host, String styleBefore) {
		super();
		this.host = host;
		this.styleBefore = styleBefore;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object value) {
		// Saved before branching, so Custom is stored even before any color is picked.
		SettingData.setDrawerBgColorStyle(host.mContext, ((String)value));
		if(TextUtils.equals(value.toString(), "Custom")) {
			ColorPickerPreference colorPicker = new ColorPickerPreference(this.host.mContext);
			colorPicker.setKey("pref_drawer_bg_color");
			colorPicker.b(true);
			colorPicker.a(true);
			colorPicker.a(SettingData.getDrawerCustomBgColor(host.mContext));
			colorPicker.a();
			colorPicker.setOnPreferenceChangeListener(new DrawerBgColorPickListener(this));
			return true;
		}

		Toast toast = Toast.makeText(host.mContext, "Restarting...", Toast.LENGTH_SHORT);
		// Gravity 17 is Gravity.CENTER, so the toast sits mid-screen.
		toast.setGravity(17, 0, 0);
		toast.show();
		SettingData.setIsDrawerOpen(host.mContext, true);
		new Handler().postDelayed(new DrawerBgStyleRestartTask(this), 200L);
		return true;
	}
}
