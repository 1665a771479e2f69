/*
 * Finishes one child's reorder animation in a CellLayout. A normal completion locks the child's
 * layout params back to the grid and requests layout. Any end, cancelled or not, removes the
 * animator stored under those params.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ReorderEndListener extends AnimatorListenerAdapter {
    final CellLayout cellLayout;
    final CellLayout.LayoutParams lp;
    final View child;
    boolean cancelled;

    ReorderEndListener(CellLayout layout, CellLayout.LayoutParams params, View v) {
        cancelled = false;
        cellLayout = layout;
        lp = params;
        child = v;
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
        // The animator framework reports cancel before end, so this flag lets onAnimationEnd skip
        // the grid lock after a cancel.
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        if (!this.cancelled) {
            this.lp.isLockedToGrid = true;
            this.child.requestLayout();
        }
        if (this.cellLayout.mReorderAnimators.containsKey(this.lp)) {
            this.cellLayout.mReorderAnimators.remove(this.lp);
        }
    }
}
