/*
 * Moves a CellLayout child each frame by interpolating its layout params' x and y between the old
 * and new pixel positions, then requesting layout.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class ReorderMoveListener implements ValueAnimator.AnimatorUpdateListener {
    final CellLayout cellLayout;
    final CellLayout.LayoutParams lp;
    final int oldX;
    final int newX;
    final int oldY;
    final int newY;
    final View child;

    ReorderMoveListener(CellLayout layout, CellLayout.LayoutParams params, int fromX, int toX, int fromY, int toY, View v) {
        cellLayout = layout;
        lp = params;
        oldX = fromX;
        newX = toX;
        oldY = fromY;
        newY = toY;
        child = v;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        float f = (float)animation.getAnimatedValue();
        // For example, oldX 100, newX 200 and fraction 0.3 give 100 × 0.7 + 200 × 0.3 = 130; the
        // int cast truncates any fraction.
        this.lp.x = (int)(((float)this.oldX) * (1.0f - f) + ((float)this.newX) * f);
        this.lp.y = (int)(((float)this.oldY) * (1.0f - f) + ((float)this.newY) * f);
        this.child.requestLayout();
    }
}
