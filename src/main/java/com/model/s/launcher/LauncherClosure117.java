package com.model.s.launcher;

/**
 * Runnable that binds updated packages from the launcher's current widgets and shortcuts.
 */
final class LauncherClosure117 implements Runnable {
    final Launcher launcher;

    LauncherClosure117(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.bindPackagesUpdated(this.launcher.mWidgetsAndShortcuts);
        // Called after binding, so its effect on the launcher follows the bind.
        this.launcher.mWidgetsAndShortcuts = null;
    }
}
