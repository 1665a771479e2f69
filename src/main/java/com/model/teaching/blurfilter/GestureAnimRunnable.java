/*
 * Plays the swipe-up gesture step, which SearchHintRunnable posts as gestureTask. The hand and its
 * trail image rise together for two seconds while repeated GestureHeightRunnable posts stretch the
 * trail to follow the hand. The step then schedules the search launch.
 */
package com.model.teaching.blurfilter;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.LogDecelerateInterpolator;

final class GestureAnimRunnable implements Runnable {
	final TeachingView teachingView;

	GestureAnimRunnable(TeachingView teachingView) {
		this.teachingView = teachingView;
	}
	
	@Override
	public final void run() {
		if (Launcher.isShowTeachingView) {
			teachingView.settingView.setVisibility(View.GONE);
			teachingView.topSlideImage.setVisibility(View.VISIBLE);
			teachingView.handImage.setVisibility(View.VISIBLE);
			DisplayMetrics metrics = new DisplayMetrics();
			teachingView.windowManager.getDefaultDisplay().getMetrics(metrics);
			int height = metrics.heightPixels;
			// Both images start 20dp to the right and 80dp down, for example 60 and 240 px at
			// density 3.
			teachingView.handImage.setTranslationX(20 * metrics.density);
			teachingView.handImage.setTranslationY(80 * metrics.density);
			teachingView.topSlideImage.setTranslationX(20 * metrics.density);
			teachingView.topSlideImage.setTranslationY(80 * metrics.density);

			// The animation ends at -height/5; unary minus binds first, so a 1920 px display gives
			// -1920/5 = -384 px.
			teachingView.handAnimator = ObjectAnimator.ofFloat(
					teachingView.handImage, "translationY", 80 * metrics.density,
					-height / 5);
			teachingView.handAnimator.setDuration(2000);
			teachingView.handAnimator.setInterpolator(new LogDecelerateInterpolator(
					100));
			teachingView.handAnimator.start();

			teachingView.topSlideAnimator = ObjectAnimator.ofFloat(
					teachingView.topSlideImage, "translationY", 80 * metrics.density,
					-height / 5);
			teachingView.topSlideAnimator.setDuration(2000);
			teachingView.topSlideAnimator.setInterpolator(new LogDecelerateInterpolator(
					100));
			teachingView.topSlideAnimator.start();

			// Forty updates at 50, 100, ... 2000 ms cover the whole 2000 ms animation.
			int delay = 50;
			for (int i = 0; i < 40; i++) {
				teachingView.postDelayed(new GestureHeightRunnable(teachingView, metrics),
						delay);
				delay += 50;
			}

			// These tasks are stored in fields before posting so that exitTeaching can remove
			// them.
			teachingView.resetTask = new ShowSearchRunnable(teachingView);
			teachingView.launchSearchTask = new LaunchSearchRunnable(teachingView);

			// 2s move search
			teachingView.postDelayed(teachingView.launchSearchTask, 2000);
		}
	}
}
