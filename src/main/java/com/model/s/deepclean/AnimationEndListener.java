/*
 * Runs when a clean-up animation ends: it restores animatedView to full opacity, cleans the next
 * app, calls start on animatedView again and posts delayedRunnable to run one second later.
 */
package com.model.s.deepclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationEndListener extends AnimatorListenerAdapter {
    final DeepCleanActivity owner;

    AnimationEndListener(final DeepCleanActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        this.owner.animatedView.setAlpha(1.0f);
        this.owner.cleanNextApp();
        this.owner.animatedView.start();
        // The delay is 1000 ms, and the runnable is posted on animatedView's queue, so it runs on
        // that view's thread.
        this.owner.animatedView.postDelayed(this.owner.delayedRunnable, 1000L);
    }
}
