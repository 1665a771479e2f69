package com.model.s.launcher;

/**
 * Posts the exit step to the UI thread.
 */
final class LauncherLocaleChangeExitRunnable implements Runnable {
    final Launcher launcher;

    LauncherLocaleChangeExitRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.runOnUiThread(new LauncherLocaleChangeProcessKillRunnable(this));
    }
}
