/*
 * Calls the launcher's onFinishBindingItems when run, so that step happens whenever the runnable
 * executes.
 */
package com.model.s.launcher;

final class LauncherOnFinishBindingItemsRunnable implements Runnable {
    final Launcher launcher;

    LauncherOnFinishBindingItemsRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.onFinishBindingItems();
    }
}
