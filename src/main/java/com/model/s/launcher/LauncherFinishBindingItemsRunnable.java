/*
 * Runs the launcher's finishBindingItems later, passing the upgrade-path flag fixed at
 * construction.
 */
package com.model.s.launcher;

final class LauncherFinishBindingItemsRunnable implements Runnable {
    final boolean upgradePath;
    final Launcher launcher;

    LauncherFinishBindingItemsRunnable(Launcher launcher, boolean z) {
        this.launcher = launcher;
        this.upgradePath = z;
    }

    public final void run() {
        this.launcher.finishBindingItems(this.upgradePath);
    }
}
