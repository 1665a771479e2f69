/*
 * Listener for the circle's hide stage, the last in the chain: when it ends, the clean result is
 * shown and the fan image is set to GONE (8).
 */
package com.model.clean.widget;

import android.animation.Animator;

final class CircleHideAnimatorListener implements Animator.AnimatorListener {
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

    CircleHideAnimatorListener(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // No sweep angle is reported here; CircleBlurAnimatorListener reports it when it starts
        // this stage.
        ClearViewIconCircle.showCleanResult(this.circle);
        this.circle.fanImage.setVisibility(8);
    }
}
