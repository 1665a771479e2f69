package com.model.s.launcher;

/**
 * Runnable that runs the launcher's finish binding items step.
 */
final class LauncherClosure112 implements Runnable {
    final Launcher launcher;

    LauncherClosure112(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.onFinishBindingItems();
    }
}
