package com.model.s.launcher;

import android.app.Activity;
import android.view.View;

import com.welrovan.sidebar.view.PermissionDialog;
import com.model.s.launcher.util.AppUtil;

/**
 * Opens the given Google Play link and then closes the message dialog.
 */
final class LauncherUpdateGoClickListener implements View.OnClickListener {
    final PermissionDialog dialog;
    final String targetLink;
    final Activity activity;

    LauncherUpdateGoClickListener(Activity activity, String targetLink, PermissionDialog dialog) {
        this.activity = activity;
        this.targetLink = targetLink;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        // The target link is passed through unchanged. The dialog closes after the store call
        // returns.
        AppUtil.gotoGooglePlayByUrl(this.activity, this.targetLink);
        this.dialog.dismiss();
    }
}
