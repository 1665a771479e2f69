/*
 * Stores the start time picked in a time dialog as a label, shows it on the start-time row, and
 * re-evaluates the protection overlay.
 */
package com.welrovan.sidebar;

import android.app.TimePickerDialog;
import android.preference.PreferenceManager;
import android.widget.TimePicker;

final class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final EyeProtectionActivity activity;
	
	StartTimeSetListener(EyeProtectionActivity eyeProtectionActivity) {
		this.activity = eyeProtectionActivity;
	}
	
	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		String label;
		// Minutes 0-9 are padded by hand, so 22 h 0 min gives "22:00"; other minutes go through
		// the R.string.o format.
		if(minute >= 0 && minute <= 9) {
			label = hourOfDay + ":0" + minute;
		}
		else {
			label = String.format(activity.getResources().getString(R.string.o), hourOfDay, minute);
		}
		activity.startTimeSwitch.setValue(label);
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_protection_start_time", label).commit();
		activity.startOverlay();
		boolean isInProtectionTime = activity.isInProtectionTime();
		// This only ever turns the main switch on, never off, and only when the timing switch is
		// checked and isInProtectionTime reports true.
		if(isInProtectionTime && activity.timingSwitch.isChecked()) {
			activity.mainSwitch.setChecked(true);
		}
	}
}
