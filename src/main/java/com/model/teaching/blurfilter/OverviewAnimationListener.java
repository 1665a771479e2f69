/*
 * Acts only when the long-click animation started by ShowHintRunnable ends. It hides the hand and
 * long-click images, animates the workspace into overview mode and posts ExitOverviewRunnable to
 * leave that mode two seconds later. The start and repeat callbacks do nothing.
 */
package com.model.teaching.blurfilter;

import android.view.View;
import android.view.animation.Animation;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.Workspace;

final class OverviewAnimationListener implements Animation.AnimationListener {
	final TeachingView teachingView;
	OverviewAnimationListener(TeachingView teachingView) {
		this.teachingView = teachingView;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

		if (Launcher.isShowTeachingView) {
			if (teachingView.handImage != null)
				// hand
				teachingView.handImage.setVisibility(View.GONE);
			if (teachingView.longClickImage != null)
				teachingView.longClickImage.setVisibility(View.GONE);
			if (teachingView.longClickBgImage != null)
				teachingView.longClickBgImage.setVisibility(View.GONE);

			Workspace workspace = teachingView.launcher.mWorkspace;
			// Without a workspace there is no overview demo, but the images are still hidden.
			if (workspace != null) {
				workspace.enterOverviewMode(true);
				teachingView.postDelayed(new ExitOverviewRunnable(this, workspace), 2000);
			}
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
