/*
 * Click handler for the search bar that starts a search by calling the launcher's
 * onSearchRequested.
 */
package com.model.s.launcher;

import android.view.View;

final class LauncherQsbBarClickListener implements View.OnClickListener {
    final Launcher launcher;

    LauncherQsbBarClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onClick(View view) {
        this.launcher.onSearchRequested();
    }
}
