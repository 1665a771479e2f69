/*
 * Leaves spring-loaded drag mode after a delay, passing true for any result code other than 0
 * (Activity.RESULT_CANCELED).
 */
package com.model.s.launcher;

final class LauncherExitSpringLoadedRunnable implements Runnable {
    final int resultCode;
    final Launcher launcher;

    LauncherExitSpringLoadedRunnable(Launcher launcher, int i) {
        this.launcher = launcher;
        this.resultCode = i;
    }

    public final void run() {
        this.launcher.exitSpringLoadedDragModeDelayed(this.resultCode != 0, false);
    }
}
