/*
 * Last step of the sequence, posted one second after ShowSearchRunnable runs. It restores the
 * settings and button views, hides the playing caption, sets the title back to the user guide
 * string and clears animating so that replay can start a new run.
 */
package com.model.teaching.blurfilter;

import android.view.View;

import com.model.s.launcher.Launcher;
import com.model.s10.launcher.R;

final class ResetAfterSearchRunnable implements Runnable {
	final ShowSearchRunnable parentTask;

	ResetAfterSearchRunnable(ShowSearchRunnable parentTask) {
		this.parentTask = parentTask;
	}

	@Override
	public final void run() {
		if (Launcher.isShowTeachingView) {
			TeachingView teachingView = parentTask.teachingView;
			if (teachingView.settingView != null)
				teachingView.settingView.setVisibility(View.VISIBLE);
			if (teachingView.buttonView != null)
				teachingView.buttonView.setVisibility(View.VISIBLE);

			if (teachingView.playingText != null)
				teachingView.playingText.setVisibility(View.GONE);
			if (teachingView.titleText != null)
				teachingView.titleText.setText(R.string.desktop_user_guide);

			teachingView.animating = false;
		}
	}
}
