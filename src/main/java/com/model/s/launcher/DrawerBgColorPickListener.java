/*
 * Handles a color picked for the Custom drawer background. If the pick equals the current drawer
 * color and the style was already Custom before this change, it returns without doing anything.
 * Otherwise it saves the color, marks the drawer open, shows a centered restart toast, and
 * schedules DrawerBgColorRestartTask 200 ms later.
 */
package com.model.s.launcher;

import android.os.Handler;
import android.preference.Preference;
import android.text.TextUtils;
import android.widget.Toast;

import com.model.s.launcher.setting.data.SettingData;

final class DrawerBgColorPickListener implements Preference.OnPreferenceChangeListener {
	final AppsCustomizeTabHostBgStyleChangeListener parent;

	DrawerBgColorPickListener(AppsCustomizeTabHostBgStyleChangeListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object value) {
		int currentColor = SettingData.getDrawerBgColor(this.parent.host.mContext);
		// value must be an Integer; any other type makes the cast throw ClassCastException.
		Integer color = Integer.valueOf(((Integer)value).intValue());
		if(currentColor == color.intValue() && (TextUtils.equals("Custom", this.parent.styleBefore))) {
			return true;
		}

		SettingData.setDrawerIconBgColor(this.parent.host.mContext, color);
		SettingData.setIsDrawerOpen(this.parent.host.mContext, Boolean.valueOf(true));
		// Duration 0 is Toast.LENGTH_SHORT and gravity 17 is Gravity.CENTER.
		Toast toast = Toast.makeText(this.parent.host.mContext, "Restarting...", 0);
		toast.setGravity(17, 0, 0);
		toast.show();
		SettingData.setIsDrawerOpen(this.parent.host.mContext, Boolean.valueOf(true));
		new Handler().postDelayed(new DrawerBgColorRestartTask(this), 200);
		return true;
	}
}
