/*
 * Button click handler that only dismisses the dialog it was built with; the launcher it also
 * receives is stored, but onClick never reads it.
 */
package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

final class LauncherClassifyCancelClickListener implements View.OnClickListener {
    final MaterialDialog dialog;
    final Launcher launcher;
    
    LauncherClassifyCancelClickListener(Launcher launcher, MaterialDialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
