/*
 * Opens the system overlay-permission screen for this app's package and closes the dialog, without
 * recording anything, unlike OverlayPermissionClickListener.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrovan.sidebar.view.PermissionDialog;

final class OverlayPermissionListener implements View.OnClickListener {
	final PermissionDialog dialog;
	final EyeProtectionActivity activity;
	
	OverlayPermissionListener(EyeProtectionActivity eyeProtectionActivity, PermissionDialog pmsDialog) {
		super();
		this.activity = eyeProtectionActivity;
		this.dialog   = pmsDialog;
	}
	@Override
	public final void onClick(View v) {
		// The package: URI points the settings screen at this app's own entry.
		Intent paramView = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.activity.getPackageName()));
		this.activity.startActivity(paramView);
		this.dialog.dismiss();
	}
}
