/*
 * Hands the launcher's pending widgets-and-shortcuts list to bindPackagesUpdated, then clears that
 * list.
 */
package com.model.s.launcher;

final class LauncherBindPackagesUpdatedRunnable implements Runnable {
    final Launcher launcher;

    LauncherBindPackagesUpdatedRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.bindPackagesUpdated(this.launcher.mWidgetsAndShortcuts);
        // Clearing after the bind means the list is used once; running again passes null.
        this.launcher.mWidgetsAndShortcuts = null;
    }
}
