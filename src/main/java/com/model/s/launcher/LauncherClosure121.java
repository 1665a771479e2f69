package com.model.s.launcher;

import android.view.View;

/**
 * Click listener that dismisses the permission request view.
 */
final class LauncherClosure121 implements View.OnClickListener {
    final Launcher launcher;

    LauncherClosure121(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onClick(View view) {
        this.launcher.dismissRequestPermissionView();
    }
}
