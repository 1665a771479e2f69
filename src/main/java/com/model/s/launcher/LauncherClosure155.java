package com.model.s.launcher;

/**
 * Posts the exit step to the UI thread.
 */
final class LauncherClosure155 implements Runnable {
    final Launcher this$0;

    LauncherClosure155(Launcher launcher) {
        this.this$0 = launcher;
    }

    public final void run() {
        this.this$0.runOnUiThread(new LauncherLocaleChangeProcessKillRunnable(this));
    }
}
