/*
 * Animator callback that copies each animated value into one cell's dot size and then asks the
 * view to redraw, so the dot grows or shrinks frame by frame.
 */
package com.model.s.launcher.locker;

import android.animation.ValueAnimator;

final class LockPatternViewDotSizeUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener{
    final LockPatternView lockPatternView;
    final LockPatternView.CellState cellState;

    LockPatternViewDotSizeUpdateListener(LockPatternView lockpatternview, LockPatternView.CellState cellstate){
        lockPatternView = lockpatternview;
        cellState = cellstate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator){
        // The animated value is parsed from its string form, so any boxed number the animator
        // yields becomes a float.
        cellState.size = Float.parseFloat(valueanimator.getAnimatedValue().toString());
        lockPatternView.invalidate();
    }
}
