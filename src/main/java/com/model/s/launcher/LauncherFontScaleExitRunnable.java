/*
 * Runnable that reports a process exit to the analytics tracker using the application context,
 * then kills the launcher's own process right away.
 */
package com.model.s.launcher;

import android.os.Process;

import com.analytics.tracker.AnalyticsTracker;

final class LauncherFontScaleExitRunnable implements Runnable {
    final Launcher launcher;

    LauncherFontScaleExitRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        AnalyticsTracker.onProcessExit(this.launcher.getApplicationContext());
        Process.killProcess(Process.myPid());
    }
}
