/*
 * Runnable that reports a process exit to the analytics tracker for the launcher, then kills the
 * launcher's own process immediately.
 */
package com.model.s.launcher;

import android.os.Process;

import com.analytics.tracker.AnalyticsTracker;

final class LauncherChooseSettingExitRunnable implements Runnable {
    final Launcher launcher;

    LauncherChooseSettingExitRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        AnalyticsTracker.onProcessExit(this.launcher);
        Process.killProcess(Process.myPid());
    }
}
