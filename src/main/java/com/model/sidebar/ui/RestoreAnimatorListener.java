/*
 * Starts the second stage of a swipe dismissal once the slide-out ends. The row's height animates
 * from its current value down to 1 pixel over the owner's duration, and FinishDismissListener
 * handles the end.
 */
package com.model.sidebar.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class RestoreAnimatorListener extends AnimatorListenerAdapter {
    final SwipeDismissTouchListener owner;
    final View view;
    final int position;

    RestoreAnimatorListener(SwipeDismissTouchListener owner, View view, int position) {
        this.owner = owner;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int originalHeight = view.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(owner.animDuration);
        animator.addListener(new FinishDismissListener(owner, originalHeight));
        animator.addUpdateListener(new HeightUpdateListener(owner, lp, view));
        // The row is queued before its collapse starts, so it is already in pendingViews when a
        // batch end reads the list.
        owner.pendingViews.add(owner.new PendingDismiss(position, view));
        animator.start();
    }
}
