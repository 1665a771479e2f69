package com.model.s.launcher;

import android.os.Process;

import com.analytics.tracker.AnalyticsTracker;

/**
 * Runs after a non-custom drawer style is chosen, telling analytics the process ends, then ending it.
 */
final class DrawerBgStyleRestartTask implements Runnable {
	final AppsCustomizeTabHostBgStyleChangeListener parent;

	DrawerBgStyleRestartTask(AppsCustomizeTabHostBgStyleChangeListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void run() {
		// Restart the launcher so the new drawer style is applied
		AnalyticsTracker.clearAppData(this.parent.host.mContext);
		// Any work queued after this point in the process is dropped.
		Process.killProcess(Process.myPid());
	}
}
