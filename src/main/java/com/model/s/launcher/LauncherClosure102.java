package com.model.s.launcher;

import android.view.View;

/**
 * Click listener that shows all apps, passing true for both flags.
 */
final class LauncherClosure102 implements View.OnClickListener {
    final Launcher launcher;

    LauncherClosure102(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onClick(View view) {
        this.launcher.showAllApps(true, true);
    }
}
