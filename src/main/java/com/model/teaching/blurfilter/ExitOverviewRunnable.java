/*
 * Leaves workspace overview mode with animation; OverviewAnimationListener posts it two seconds
 * after entering that mode.
 */
package com.model.teaching.blurfilter;

import com.model.s.launcher.Workspace;

final class ExitOverviewRunnable implements Runnable {
	final OverviewAnimationListener listener;
	final Workspace workspace;
	ExitOverviewRunnable(OverviewAnimationListener listener, Workspace workspace) {
		this.listener = listener;
		this.workspace = workspace;
	}
	@Override
	public final void run() {
		workspace.exitOverviewMode(true);
	}
}
