package com.model.s.launcher;

/**
 * Opens the launcher's own settings once the delay has passed.
 */
final class LauncherClosure47x1 implements Runnable{
    final LauncherClosure47 this$0;

    LauncherClosure47x1(LauncherClosure47 a0) {
        this.this$0 = a0;
    }

    @Override
    public final void run() {
        this.this$0.launcher.startSettings();
    }
}
