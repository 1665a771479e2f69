package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

/**
 * Closes the dialog and does nothing else.
 */
final class LauncherTidyConfirmCancelClickListener implements View.OnClickListener {
    final Launcher launcher;
    final MaterialDialog dialog;

    LauncherTidyConfirmCancelClickListener(Launcher launcher, MaterialDialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
