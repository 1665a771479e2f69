/*
 * Stored as resetTask; when it runs, it only schedules ResetAfterSearchRunnable one second later
 * to finish the sequence.
 */
package com.model.teaching.blurfilter;

import com.model.s.launcher.Launcher;

final class ShowSearchRunnable implements Runnable {
	final TeachingView teachingView;

	ShowSearchRunnable(TeachingView teachingView) {
		this.teachingView = teachingView;
	}

	@Override
	public final void run() {
		if (Launcher.isShowTeachingView) {
			teachingView.postDelayed(new ResetAfterSearchRunnable(this), 1000);
		}
	}
}
