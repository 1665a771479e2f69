package com.model.s.launcher;

/**
 * Runnable that recreates the launcher activity.
 */
final class LauncherClosure135 implements Runnable {
    final Launcher launcher;

    LauncherClosure135(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.recreate();
    }
}
