/*
 * Closes the permission prompt first, then opens the dialog for choosing the default launcher,
 * passing the launcher as context.
 */
package com.model.s.launcher;

import android.view.View;

final class LauncherRequestPermissionSetDefaultClickListener implements View.OnClickListener {
    final Launcher launcher;

    LauncherRequestPermissionSetDefaultClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onClick(View view) {
        this.launcher.dismissRequestPermissionView();
        this.launcher.showDefaultLauncherDialog(this.launcher);
    }
}
