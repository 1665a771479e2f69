/*
 * Animator listener for a ClearViewIconCircle clean animation. When its animation starts it builds
 * the circle's show, rotate and hide animators, and when it ends it hands off to the next stage.
 */
package com.model.clean.widget;

import android.animation.Animator;

final class CircleAnimatorListener implements Animator.AnimatorListener {
    final ClearViewIconCircle circle;

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    CircleAnimatorListener(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        ClearViewIconCircle.createShowAnimator(this.circle);
        ClearViewIconCircle.createRotateAnimator(this.circle);
        ClearViewIconCircle.createHideAnimator(this.circle);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // If a show animator exists, the fan image is made visible (0 is VISIBLE) and the chain
        // continues there; otherwise the result is reported at once.
        if (this.circle.showAnimator != null) {
            this.circle.fanImage.setVisibility(0);
            this.circle.showAnimator.start();
            return;
        }
        // With no further stage, the sweep angle is recomputed and passed to the listener, then
        // the result is shown and the fan hidden (8 is GONE).
        if (this.circle.resultListener != null) {
            ClearViewIconCircle clearViewIconCircle = this.circle;
            clearViewIconCircle.sweepAngle = clearViewIconCircle.computeSweepAngle();
            this.circle.resultListener.onCleared(this.circle.sweepAngle);
        }
        ClearViewIconCircle.showCleanResult(this.circle);
        this.circle.fanImage.setVisibility(8);
    }
}
