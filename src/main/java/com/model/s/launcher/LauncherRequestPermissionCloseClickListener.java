/*
 * Close button handler for the permission prompt; it only dismisses the prompt, with no permission
 * request or flag write.
 */
package com.model.s.launcher;

import android.view.View;

final class LauncherRequestPermissionCloseClickListener implements View.OnClickListener {
    final Launcher launcher;

    LauncherRequestPermissionCloseClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onClick(View view) {
        this.launcher.dismissRequestPermissionView();
    }
}
