/*
 * Listener for a stage of the circle's clean animation. When it ends it starts the rotate animator
 * if one exists; otherwise it reports the recomputed sweep angle to the result listener, shows the
 * clean result and hides the fan image.
 */
package com.model.clean.widget;

import android.animation.Animator;

final class CircleEndAnimatorListener implements Animator.AnimatorListener {
    final ClearViewIconCircle circle;

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    CircleEndAnimatorListener(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.circle.rotateAnimator != null) {
            this.circle.rotateAnimator.start();
            return;
        }
        // This fallback matches CircleAnimatorListener's end path.
        if (this.circle.resultListener != null) {
            ClearViewIconCircle clearViewIconCircle = this.circle;
            clearViewIconCircle.sweepAngle = clearViewIconCircle.computeSweepAngle();
            this.circle.resultListener.onCleared(this.circle.sweepAngle);
        }
        ClearViewIconCircle.showCleanResult(this.circle);
        this.circle.fanImage.setVisibility(8);
    }
}
