package com.model.s.launcher;

/**
 * Runnable that shows the teaching view.
 */
final class LauncherShowTeachingViewRunnable implements Runnable {
    final Launcher launcher;

    LauncherShowTeachingViewRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public void run() {
        this.launcher.showTeachingView();
    }
}
