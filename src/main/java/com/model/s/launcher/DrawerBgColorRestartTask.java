package com.model.s.launcher;

import android.os.Process;

import com.analytics.tracker.AnalyticsTracker;

/**
 * Runs shortly after a drawer color pick; it tells analytics the process ends, then ends it.
 */
final class DrawerBgColorRestartTask implements Runnable {
	final DrawerBgColorPickListener parent;

	DrawerBgColorRestartTask(DrawerBgColorPickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void run() {
		// Restart the launcher so the new drawer color is applied
		AnalyticsTracker.clearAppData(this.parent.parent.host.mContext);
		// Killing its own process leaves the platform to start the launcher again.
		Process.killProcess(Process.myPid());
	}
}
