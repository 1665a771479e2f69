/*
 * Releases any orientation lock; -1 is SCREEN_ORIENTATION_UNSPECIFIED, which lets the system
 * choose again.
 */
package com.model.s.launcher;

final class LauncherUnlockOrientationRunnable implements Runnable {
    final Launcher launcher;

    LauncherUnlockOrientationRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.setRequestedOrientation(-1);
    }
}
