/*
 * Listener for one stage of the circle's clean animation. It swaps the fan image to a blurred
 * drawable while the stage runs and back to the sharp drawable at the end. It then starts the hide
 * stage, or, if there is none, shows the result and hides the fan.
 */
package com.model.clean.widget;

import android.animation.Animator;

import com.model.s10.launcher.R;

final class CircleBlurAnimatorListener implements Animator.AnimatorListener {
    final ClearViewIconCircle circle;

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    CircleBlurAnimatorListener(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.circle.fanImage.setBackgroundResource(R.drawable.clear_fan_blurry);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.circle.fanImage.setBackgroundResource(R.drawable.clear_fan);
        // The sweep angle below is reported in both branches, so the listener hears the result
        // right away, while any hide animation is still running.
        if (this.circle.hideAnimator != null) {
            this.circle.hideAnimator.start();
        } else {
            ClearViewIconCircle.showCleanResult(this.circle);
            this.circle.fanImage.setVisibility(8);
        }
        if (this.circle.resultListener != null) {
            ClearViewIconCircle clearViewIconCircle = this.circle;
            clearViewIconCircle.sweepAngle = clearViewIconCircle.computeSweepAngle();
            this.circle.resultListener.onCleared(this.circle.sweepAngle);
        }
    }
}
