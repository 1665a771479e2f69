/*
 * Cancel button handler for an information dialog; it only dismisses the captured MaterialDialog
 * and leaves launcher state untouched.
 */
package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

final class LauncherInformationCancelClickListener implements View.OnClickListener {
    final MaterialDialog dialog;
    final Launcher launcher;

    LauncherInformationCancelClickListener(Launcher launcher, MaterialDialog materialDialog) {
        this.launcher = launcher;
        this.dialog = materialDialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
