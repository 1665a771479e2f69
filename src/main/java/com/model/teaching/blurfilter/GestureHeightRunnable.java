/*
 * Sets the trail image's height to the hand's distance from its 80dp start, so the trail grows as
 * the hand rises; at density 3, a translationY of -100 gives |-100 - 240| = 340 px. The image's
 * parent must be a RelativeLayout for the cast to succeed.
 */
package com.model.teaching.blurfilter;

import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

final class GestureHeightRunnable implements Runnable {
	final TeachingView teachingView;
	final DisplayMetrics metrics;

	GestureHeightRunnable(TeachingView teachingView, DisplayMetrics metrics) {
		this.teachingView = teachingView;
		this.metrics = metrics;
	}

	@Override
	public final void run() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) teachingView.topSlideImage
				.getLayoutParams();
		lp.height = (int) Math.abs(teachingView.handImage.getTranslationY()
				- metrics.density * 80);
		teachingView.topSlideImage.setLayoutParams(lp);
	}
}
