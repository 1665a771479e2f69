/*
 * Puts goButton back to scale 1.0 on both axes when its animation is cancelled, so an animation
 * stopped midway does not leave the button at a partial size.
 */
package com.model.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class LotteryScaleResetListener extends AnimatorListenerAdapter {

    LotteryScaleResetListener(LotteryActivity lotteryActivity) {
        activity = lotteryActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        activity.goButton.setScaleX(1.0F);
        activity.goButton.setScaleY(1.0F);
    }

    final LotteryActivity activity;
}
