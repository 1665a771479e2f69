/*
 * Flushes analytics for the launcher, then kills the app's own process; the flush has to come
 * first because nothing in this process runs after killProcess.
 */
package com.model.s.launcher;

import android.os.Process;

import com.analytics.tracker.AnalyticsTracker;

    final class EditItemInfoKillProcessRunnable implements Runnable {
        final EditItemInfo editItemInfo;

        EditItemInfoKillProcessRunnable(EditItemInfo editItemInfo) {
            this.editItemInfo = editItemInfo;
        }

        public final void run() {
            AnalyticsTracker.flush(this.editItemInfo.mLauncher);
            Process.killProcess(Process.myPid());
        }
    }
