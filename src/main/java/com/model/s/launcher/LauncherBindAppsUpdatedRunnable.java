/*
 * Defers a call to the launcher's bindAppsUpdated with the app list captured at construction; run
 * does nothing else.
 */
package com.model.s.launcher;

import java.util.ArrayList;

final class LauncherBindAppsUpdatedRunnable implements Runnable {
    final ArrayList apps;
    final Launcher launcher;

    LauncherBindAppsUpdatedRunnable(Launcher launcher, ArrayList arrayList) {
        this.launcher = launcher;
        this.apps = arrayList;
    }

    public final void run() {
        this.launcher.bindAppsUpdated(this.apps);
    }
}
