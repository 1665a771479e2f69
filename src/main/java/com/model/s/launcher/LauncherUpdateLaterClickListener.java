/*
 * Click handler that increments the static Launcher.laterCount and dismisses the given permission
 * dialog; the count lives in a static field.
 */
package com.model.s.launcher;

import android.view.View;

import com.welrovan.sidebar.view.PermissionDialog;

final class LauncherUpdateLaterClickListener implements View.OnClickListener {
    final PermissionDialog dialog;

    LauncherUpdateLaterClickListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        Launcher.laterCount = Launcher.laterCount + 1;
        this.dialog.dismiss();
    }
}
