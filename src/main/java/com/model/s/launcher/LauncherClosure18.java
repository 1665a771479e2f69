package com.model.s.launcher;

/**
 * Runnable that shows the teaching view.
 */
final class LauncherClosure18 implements Runnable {
    final Launcher this$0;

    LauncherClosure18(Launcher launcher) {
        this.this$0 = launcher;
    }

    public void run() {
        this.this$0.showTeachingView();
    }
}
