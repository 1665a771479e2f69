/*
 * Click handler that restarts the tutorial through replay while the tutorial is showing; the
 * restart is skipped while a run is still animating.
 */
package com.model.teaching.blurfilter;

import android.view.View;

import com.model.s.launcher.Launcher;

final class ReplayClickListener implements View.OnClickListener {
	final TeachingView teachingView;

	ReplayClickListener(TeachingView teachingView) {
		this.teachingView = teachingView;
	}
	
	@Override
	public final void onClick(View v) {
		if(Launcher.isShowTeachingView)
			teachingView.replay();
	}
}
