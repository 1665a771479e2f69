/*
 * Keeps the activity's isSpinning flag in step with the spin animation and stops the spin once a
 * result is ready. Each repeat cancels rotationAnimator if resultPending is set, and the end
 * callback clears the flag and calls scrambleThemesAndWallpapers.
 */
package com.model.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class LotteryAnimatorListener extends AnimatorListenerAdapter {

    LotteryAnimatorListener(LotteryActivity lotteryActivity) {
        activity = lotteryActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        activity.isSpinning = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        activity.isSpinning = false;
        activity.scrambleThemesAndWallpapers();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
        // Checked only at a cycle boundary, so a looping spin finishes its current turn before
        // stopping. Cancelling also delivers onAnimationEnd, so the end handling runs as well.
        if (activity.resultPending) {
            activity.rotationAnimator.cancel();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        activity.isSpinning = true;
        if (activity.goButtonAnimator != null) {
            activity.goButtonAnimator.cancel();
        }
    }

    final LotteryActivity activity;
}
