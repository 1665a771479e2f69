/*
 * Sends the user to the system overlay-permission screen for this app and records that in a shared
 * one-element flag before closing the dialog.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrovan.sidebar.view.PermissionDialog;

final class OverlayPermissionClickListener implements View.OnClickListener {
	final PermissionDialog dialog;
	final EyeProtectionActivity activity;
	final boolean[] granted;
	
	OverlayPermissionClickListener(EyeProtectionActivity eyeProtectionActivity, boolean[] paramArrayOfBoolean, PermissionDialog pmsDialog) {
		super();
		this.activity = eyeProtectionActivity;
		this.granted  = paramArrayOfBoolean;
		this.dialog   = pmsDialog;
	}
	@Override
	public final void onClick(View v) {
		Intent paramView = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.activity.getPackageName()));
		activity.startActivity(paramView);
		// The flag is set before dismiss, so a dismiss listener reading the same array sees true.
		// It records that settings were launched, not that permission was granted.
		granted[0] = true;
		dialog.dismiss();
	}
}
