package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

/**
 * Closes the dialog and does nothing else.
 */
final class LauncherClosure20 implements View.OnClickListener {
    final Launcher this$0;
    final MaterialDialog val$dialog;

    LauncherClosure20(Launcher launcher, MaterialDialog val$dialog) {
        this.this$0 = launcher;
        this.val$dialog = val$dialog;
    }

    public void onClick(View v) {
        this.val$dialog.dismiss();
    }
}
