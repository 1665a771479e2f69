/*
 * Long-press demonstration step, posted 2600 ms after the edit-mode caption. It hides the setting
 * and button views, shows the hand, the long-click images and the caption, and plays the
 * long-click scale animation on the background image. When that animation ends,
 * OverviewAnimationListener takes over with the overview-mode demo.
 */
package com.model.teaching.blurfilter;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.model.s.launcher.Launcher;
import com.model.s10.launcher.R;

final class ShowHintRunnable implements Runnable{
	final TeachingView teachingView;

	ShowHintRunnable(TeachingView teachingView) {
		this.teachingView = teachingView;
	}

	@Override
	public final void run() {
		if (Launcher.isShowTeachingView) {
			if (teachingView.settingView != null)
				teachingView.settingView.setVisibility(View.GONE);
			if (teachingView.buttonView != null)
				teachingView.buttonView.setVisibility(View.GONE);

			if (teachingView.titleText != null)
				teachingView.handImage.setVisibility(View.VISIBLE);
			if (teachingView.handImage != null)
				teachingView.rightSlideImage.setVisibility(View.GONE);

			if (teachingView.titleText != null)
				teachingView.longClickImage.setVisibility(View.VISIBLE);
			if (teachingView.longClickImage != null)
				teachingView.longClickBgImage.setVisibility(View.VISIBLE);
			if (teachingView.playingText != null) {
				teachingView.playingText.setVisibility(View.VISIBLE);
			}

			// On a replay the hand is still offset from the previous swipe-up step, so it is moved
			// back to its layout position.
			if (teachingView.handImage != null) {
				teachingView.handImage.setTranslationX(0);
				teachingView.handImage.setTranslationY(0);
			}
			
			// The loaded animation is cached and cancelled before reuse; each run installs a fresh
			// listener that replaces the previous one.
			if (teachingView.longClickAnim == null)
				teachingView.longClickAnim = AnimationUtils.loadAnimation(
						teachingView.launcher, R.anim.teaching_scale_longclick);
			else
				teachingView.longClickAnim.cancel();
			if (teachingView.longClickAnim != null) {
				teachingView.longClickAnim
						.setAnimationListener(new OverviewAnimationListener(teachingView));
			}
			if (teachingView.longClickBgImage != null)
				teachingView.longClickBgImage
						.startAnimation(teachingView.longClickAnim);
		}
	}
}
