/*
 * Stores the end time picked in a time dialog as a label, shows it on the end-time row, and
 * re-evaluates the protection overlay.
 */
package com.welrovan.sidebar;

import android.app.TimePickerDialog;
import android.preference.PreferenceManager;
import android.widget.TimePicker;

final class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final EyeProtectionActivity activity;
	
	EndTimeSetListener(EyeProtectionActivity eyeProtectionActivity) {
		this.activity = eyeProtectionActivity;
	}
	
	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		String label;
		// Minutes 0-9 are padded by hand, so 7 h 5 min gives "7:05"; the hour is never padded.
		if(minute >= 0 && minute <= 9) {
			label = hourOfDay + ":0" + minute;
		}
		else {
			label = String.format(activity.getResources().getString(R.string.m), hourOfDay, minute);
		}
		activity.endTimeSwitch.setValue(label);
		// commit writes synchronously, so the new end time is stored before the overlay and
		// protection checks below run.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_protection_end_time", label).commit();
		activity.startOverlay();
		boolean isInProtectionTime = activity.isInProtectionTime();
		if(isInProtectionTime && activity.timingSwitch.isChecked()) {
			activity.mainSwitch.setChecked(true);
		}
	}
}
