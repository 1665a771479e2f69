package com.model.s.launcher;

import android.animation.ValueAnimator;

/**
 * Applies each animated value to the workspace background alpha.
 */
final class WorkspaceBackgroundAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Workspace workspace;

    WorkspaceBackgroundAlphaUpdateListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator has to be a float animator or this cast fails.
        this.workspace.setBackgroundAlpha((Float) animator.getAnimatedValue());
    }
}
