/*
 * Click handler that opens the all-apps view by calling showAllApps with both flags set to true.
 */
package com.model.s.launcher;

import android.view.View;

final class LauncherAllAppsButtonClickListener implements View.OnClickListener {
    final Launcher launcher;

    LauncherAllAppsButtonClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onClick(View view) {
        this.launcher.showAllApps(true, true);
    }
}
