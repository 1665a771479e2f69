/*
 * Asks the workspace to build its page hardware layers when run.
 */
package com.model.s.launcher;

final class LauncherBuildLayersRunnable implements Runnable {
    final Launcher launcher;

    LauncherBuildLayersRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        // With no workspace there is nothing to prepare, so the call is skipped.
        if (this.launcher.mWorkspace != null) {
            this.launcher.mWorkspace.buildPageHardwareLayers();
        }
    }
}
