package com.model.s.launcher;

import android.os.Process;

import com.analytics.tracker.AnalyticsTracker;

/**
 * Records the exit using the application context, then kills the process.
 */
final class LauncherClosure17 implements Runnable {
    final Launcher this$0;

    LauncherClosure17(Launcher launcher) {
        this.this$0 = launcher;
    }

    public final void run() {
        AnalyticsTracker.onProcessExit(this.this$0.getApplicationContext());
        Process.killProcess(Process.myPid());
    }
}
