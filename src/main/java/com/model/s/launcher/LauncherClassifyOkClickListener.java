/*
 * Click handler that calls classifyApps and closeFolder on the launcher and then dismisses its
 * dialog, the same steps as the positive button in LauncherClassifyDialogCallback.
 */
package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

final class LauncherClassifyOkClickListener implements View.OnClickListener {
    final MaterialDialog dialog;
    final Launcher launcher;
    
    LauncherClassifyOkClickListener(Launcher launcher, MaterialDialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.launcher.classifyApps();
        this.launcher.closeFolder();
        this.dialog.dismiss();
    }
}
