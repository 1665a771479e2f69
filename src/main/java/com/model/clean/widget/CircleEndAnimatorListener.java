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
        // While an end animator exists it is started instead, and the callback and hide wait for
        // that animator to finish.
        if (this.circle.endAnimator != null) {
            this.circle.endAnimator.start();
            return;
        }
        if (this.circle.callback != null) {
            ClearViewIconCircle clearViewIconCircle = this.circle;
            clearViewIconCircle.result = clearViewIconCircle.computeResult();
            this.circle.callback.onCleared(this.circle.result);
        }
        ClearViewIconCircle.finishAnimation(this.circle);
        this.circle.iconView.setVisibility(8);
    }
}
