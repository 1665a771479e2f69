/*
 * Restarts the launcher activity through Activity.recreate when run.
 */
package com.model.s.launcher;

final class LauncherRecreateRunnable implements Runnable {
    final Launcher launcher;

    LauncherRecreateRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.recreate();
    }
}
