/*
 * Shows the search caption and schedules gestureTask 2600 ms later; StartTeachingRunnable sets
 * gestureTask before posting this task.
 */
package com.model.teaching.blurfilter;

import com.model.s.launcher.Launcher;
import com.model.s10.launcher.R;

final class SearchHintRunnable implements Runnable {
	final TeachingView teachingView;

	SearchHintRunnable(TeachingView teachingView) {
		this.teachingView = teachingView;
	}
	
	@Override
	public final void run() {
		if (Launcher.isShowTeachingView) {
			teachingView.showMessage(R.string.user_guide_search);

			teachingView.postDelayed(teachingView.gestureTask, 2600);
		}
	}
}
