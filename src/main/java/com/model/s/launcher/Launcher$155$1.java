package com.model.s.launcher;

import android.os.Process;

import com.analytics.tracker.AnalyticsTracker;

/**
 * Runs on the UI thread. It records the exit and then kills the process.
 */
final class Launcher$155$1 implements Runnable {
    final LauncherClosure155 this$1;

    Launcher$155$1(LauncherClosure155 this$1) {
        this.this$1 = this$1;
    }

    public final void run() {
        // The record is written before the kill because nothing runs after it.
        AnalyticsTracker.onProcessExit(this.this$1.this$0);
        Process.killProcess(Process.myPid());
    }
}
