/*
 * Binds the launcher's widgets model, reading mWidgetsModel when run rather than when the runnable
 * is built.
 */
package com.model.s.launcher;

final class LauncherBindWidgetsModelRunnable implements Runnable {
    final Launcher launcher;

    LauncherBindWidgetsModelRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.bindWidgetsModel(this.launcher.mWidgetsModel);
    }
}
