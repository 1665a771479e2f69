/*
 * Button callback for a three-choice dialog: positive classifies the apps, negative sorts them A
 * to Z, and neutral only dismisses.
 */
package com.model.s.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class LauncherClassifyDialogCallback extends MaterialDialog.ButtonCallback {
    final Launcher launcher;
    
    LauncherClassifyDialogCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
	public final void onPositive(MaterialDialog dialog) {
        this.launcher.classifyApps();
        // Both acting buttons call closeFolder after the layout change and dismiss before handing
        // on to the superclass hook.
        this.launcher.closeFolder();
        dialog.dismiss();
        super.onPositive(dialog);
    }

    @Override
	public final void onNeutral(MaterialDialog dialog) {
        dialog.dismiss();
        super.onNeutral(dialog);
    }

    @Override
	public final void onNegative(MaterialDialog dialog) {
    	this.launcher.sortAppsAToZ();
        this.launcher.closeFolder();
        dialog.dismiss();
        super.onNegative(dialog);
    }
}
