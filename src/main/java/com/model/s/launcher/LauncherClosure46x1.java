package com.model.s.launcher;

/**
 * Switches the launcher into overview with add-edit, run after the delay.
 */
final class LauncherClosure46x1 implements Runnable {
    final LauncherClosure46 this$0;

    LauncherClosure46x1(LauncherClosure46 a0) {
        this.this$0 = a0;
    }

    @Override
    public final void run() {
        this.this$0.launcher.overviewModeWithAddEdit();
    }
}
