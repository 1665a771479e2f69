/*
 * Shrinks one pattern dot back from its activated size by asking the view to animate that cell's
 * size with the view's fast-out-slow-in interpolator.
 */
package com.model.s.launcher.locker;

final class LockPatternViewDotShrinkRunnable implements Runnable{
    final LockPatternView lockPatternView;
    final LockPatternView.CellState cellState;

    LockPatternViewDotShrinkRunnable(LockPatternView lockpatternview, LockPatternView.CellState cellstate){
        lockPatternView = lockpatternview;
        cellState = cellstate;
    }

    @Override
    public final void run(){
        // The argument order sets the direction: the animation starts at the activated size and
        // ends at the normal size.
        lockPatternView.startSizeAnimation(
                lockPatternView.mDotSizeActivated, lockPatternView.mDotSize, lockPatternView.mFastOutSlowInInterpolator, cellState);
    }
}
