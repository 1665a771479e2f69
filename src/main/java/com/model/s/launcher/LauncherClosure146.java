package com.model.s.launcher;

import android.os.Process;

import com.analytics.tracker.AnalyticsTracker;

/**
 * Runnable that records the exit and then kills this process.
 */
final class LauncherClosure146 implements Runnable {
    final Launcher this$0;

    LauncherClosure146(Launcher launcher) {
        this.this$0 = launcher;
    }

    public final void run() {
        // The exit is recorded first, because nothing runs after killProcess.
        AnalyticsTracker.onProcessExit(this.this$0);
        Process.killProcess(Process.myPid());
    }
}
