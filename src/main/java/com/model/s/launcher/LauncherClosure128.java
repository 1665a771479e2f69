package com.model.s.launcher;

/**
 * Runnable whose run does nothing.
 */
final class LauncherClosure128 implements Runnable {
    final Launcher launcher;

    LauncherClosure128(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
    }
}
