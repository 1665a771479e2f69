/*
 * Runnable whose run does nothing, for callers that need a Runnable.
 */
package com.model.s.launcher;

final class LauncherNoOpRunnable implements Runnable {
    final Launcher launcher;

    LauncherNoOpRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
    }
}
