/*
 * When the overlay permission dialog closes without the grant flag set, switches eye protection
 * off everywhere: the main switch, the stored setting, the schedule controls and the running
 * overlay.
 */
package com.welrovan.sidebar;

import android.content.DialogInterface;

import com.welrovan.sidebar.utils.ProtectionSettings;

final class OverlayDismissListener implements DialogInterface.OnDismissListener {
	final EyeProtectionActivity activity;
	final boolean[] granted;
	
	OverlayDismissListener(EyeProtectionActivity eyeProtectionActivity, boolean[] paramArrayOfBoolean) {
		super();
		this.activity = eyeProtectionActivity;
		this.granted  = paramArrayOfBoolean;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		// granted[0] is true when OverlayPermissionClickListener has already sent the user to
		// settings through the same array; in that case nothing is undone.
		if(!this.granted[0]) {
			this.activity.eyeProtectionEnabled = this.activity.mainSwitch.isChecked();
			// If protection was already off, there is nothing to revert.
			if(!activity.eyeProtectionEnabled)    return;
			activity.eyeProtectionEnabled = false;
			this.activity.mainSwitch.setChecked(activity.eyeProtectionEnabled);
			ProtectionSettings.setEyeProtectionEnabled(this.activity, activity.eyeProtectionEnabled);
			EyeProtectionActivity.setScheduleControlsEnabled(this.activity, activity.eyeProtectionEnabled);
			this.activity.stopOverlay();
		}
	}
}
