/*
 * Feeds each animated float from the animator into the loading circle's progress.
 */
package com.model.clean.widget;

import android.animation.ValueAnimator;

final class LoadingCircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LoadingCircle circle;

    LoadingCircleUpdateListener(LoadingCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.circle.setProgress(floatValue);
        // A value of exactly 0 cancels the circle's sweep animator, so falling back to zero stops
        // the sweep.
        if (floatValue == 0.0f) {
            this.circle.sweepAnimator.cancel();
        }
    }
}
