/*
 * Animator callback that slides the loose end of a cell's pattern line from a fixed start point to
 * a target point. The animated fraction blends the two points on each frame, writes the result
 * into the cell state and asks the view to redraw.
 */
package com.model.s.launcher.locker;

import android.animation.ValueAnimator;

final class LockPatternViewLineEndUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener{
    final LockPatternView lockPatternView;
    final LockPatternView.CellState cellState;
    final float startX;
    final float targetX;
    final float startY;
    final float targetY;

    LockPatternViewLineEndUpdateListener(LockPatternView lockpatternview, LockPatternView.CellState cellstate, float f, float f1, float f2, float f3){
        lockPatternView = lockpatternview;
        cellState = cellstate;
        startX = f;
        targetX = f1;
        startY = f2;
        targetY = f3;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator){
        // The fraction is read through its string form, so any numeric boxed value works; it is
        // expected to run from 0 to 1.
        float f = Float.parseFloat(valueanimator.getAnimatedValue().toString());
        LockPatternView.CellState cellstate = cellState;
        float f1 = startX;
        float f2 = targetX;
        float f3 = startY;
        float f4 = targetY;
        // Linear blend of start and target: with fraction 0.25, startX 100 and targetX 200,
        // lineEndX is 0.75 × 100 + 0.25 × 200 = 125, and the same weights apply to Y.
        float f5 = 1.0F - f;
        cellstate.lineEndX = f1 * f5 + f2 * f;
        cellstate.lineEndY = f5 * f3 + f * f4;
        lockPatternView.invalidate();
    }
}
