/*
 * Closes a batch of swipe dismissals. Each finished height collapse decrements the owner's pending
 * count, and the collapse that brings the count to zero passes the queued positions to the
 * SwipeGate, then puts every queued view back to full size.
 */
package com.model.sidebar.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import java.util.Collections;

final class FinishDismissListener extends AnimatorListenerAdapter {
    final SwipeDismissTouchListener owner;
    final int height;

    FinishDismissListener(SwipeDismissTouchListener owner, int height) {
        this.owner = owner;
        this.height = height;
    }

    /**
     * Only the last finishing dismissal reports the queued positions to the gate and does the
     * restore. Until then, views stay collapsed and queued.
     */
    public final void onAnimationEnd(Animator animation) {
        owner.pendingCount--;
        if (owner.pendingCount == 0) {
            // PendingDismiss sorts by descending position, so queued 2, 5, 3 become 5, 3, 2, the
            // highest-first order the gate expects.
            Collections.sort(owner.pendingViews);
            int[] dismissPositions = new int[owner.pendingViews.size()];
            for (int i = owner.pendingViews.size() - 1; i >= 0; i--) {
                dismissPositions[i] = owner.pendingViews.get(i).position;
            }
            SwipeDismissTouchListener.SwipeGate gate = owner.sla;
            HorizontalListView horizontalListView = owner.listView;
            gate.onDismiss(horizontalListView, dismissPositions);
            for (SwipeDismissTouchListener.PendingDismiss pending : owner.pendingViews) {
                pending.view.setAlpha(1.0f);
                pending.view.setTranslationY(0.0f);
                ViewGroup.LayoutParams lp = pending.view.getLayoutParams();
                // Every queued view gets this listener's captured height, which is the height of
                // the row whose collapse finished last.
                lp.height = height;
                pending.view.setLayoutParams(lp);
            }
            owner.pendingViews.clear();
        }
    }
}
