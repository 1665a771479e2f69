package com.model.s.launcher;

import android.os.Process;

import com.analytics.tracker.AnalyticsTracker;

/**
 * Runs on the UI thread. It records the exit and then kills the process.
 */
final class LauncherLocaleChangeProcessKillRunnable implements Runnable {
    final LauncherClosure155 exitPoster;

    LauncherLocaleChangeProcessKillRunnable(LauncherClosure155 exitPoster) {
        this.exitPoster = exitPoster;
    }

    public final void run() {
        // The record is written before the kill because nothing runs after it.
        AnalyticsTracker.onProcessExit(this.exitPoster.this$0);
        Process.killProcess(Process.myPid());
    }
}
