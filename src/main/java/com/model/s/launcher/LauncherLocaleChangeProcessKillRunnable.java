/*
 * Runnable that reports a process exit with the launcher held by the locale-change exit runnable,
 * then kills the current process, ending all of its work at once.
 */
package com.model.s.launcher;

import android.os.Process;

import com.analytics.tracker.AnalyticsTracker;

final class LauncherLocaleChangeProcessKillRunnable implements Runnable {
    final LauncherLocaleChangeExitRunnable exitPoster;

    LauncherLocaleChangeProcessKillRunnable(LauncherLocaleChangeExitRunnable exitPoster) {
        this.exitPoster = exitPoster;
    }

    public final void run() {
        AnalyticsTracker.onProcessExit(this.exitPoster.launcher);
        Process.killProcess(Process.myPid());
    }
}
