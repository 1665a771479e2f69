package com.model.s.launcher;

import android.animation.ValueAnimator;

/**
 * Applies each animated value to the workspace background alpha.
 */
final class WorkspaceClosure6 implements ValueAnimator.AnimatorUpdateListener {
    final Workspace this$0;

    WorkspaceClosure6(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator has to be a float animator or this cast fails.
        this.this$0.setBackgroundAlpha((Float) animator.getAnimatedValue());
    }
}
