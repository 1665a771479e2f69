/*
 * Moves the workspace to the new screen and schedules the bounce animation after
 * Launcher.NEW_APPS_ANIMATION_DELAY.
 */
package com.model.s.launcher;

final class LauncherNewScreenSnapRunnable implements Runnable {
    final int newScreenIndex;
    final Runnable startBounceAnimRunnable;
    final Launcher launcher;

    LauncherNewScreenSnapRunnable(Launcher launcher, int i, Runnable runnable) {
        this.launcher = launcher;
        this.newScreenIndex = i;
        this.startBounceAnimRunnable = runnable;
    }

    public final void run() {
        // With no workspace, neither the snap nor the bounce happens.
        if (this.launcher.mWorkspace != null) {
            // When Utilities.IS_IOS_LAUNCHER is set the page stays where it is, but the bounce is
            // still posted.
            if (!Utilities.IS_IOS_LAUNCHER) {
                this.launcher.mWorkspace.snapToPage(this.newScreenIndex);
            }
            this.launcher.mWorkspace.postDelayed(this.startBounceAnimRunnable, Launcher.NEW_APPS_ANIMATION_DELAY);
        }
    }
}
