package com.model.s.launcher;

/**
 * Runnable that finishes binding items, passing the captured upgrade path flag.
 */
final class LauncherClosure111 implements Runnable {
    final boolean upgradePath;
    final Launcher launcher;

    LauncherClosure111(Launcher launcher, boolean z) {
        this.launcher = launcher;
        this.upgradePath = z;
    }

    public final void run() {
        this.launcher.finishBindingItems(this.upgradePath);
    }
}
