package com.model.s.launcher;

import android.app.Activity;
import android.view.View;

import com.welrovan.sidebar.view.PermissionDialog;
import com.model.s.launcher.util.AppUtil;

/**
 * Opens the given Google Play link and then closes the message dialog.
 */
final class LauncherClosure150 implements View.OnClickListener {
    final PermissionDialog val$dialog;
    final String val$targetLink;
    final Activity val$activity;

    LauncherClosure150(Activity activity, String targetLink, PermissionDialog val$dialog) {
        this.val$activity = activity;
        this.val$targetLink = targetLink;
        this.val$dialog = val$dialog;
    }

    public final void onClick(View v) {
        // The target link is passed through unchanged. The dialog closes after the store call
        // returns.
        AppUtil.gotoGooglePlayByUrl(this.val$activity, this.val$targetLink);
        this.val$dialog.dismiss();
    }
}
