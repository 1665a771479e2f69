package com.model.s.launcher.locker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class LockPatternViewLineAnimatorEndListener extends AnimatorListenerAdapter{
    final LockPatternView lockPatternView;
    final LockPatternView.CellState cellState;

    LockPatternViewLineAnimatorEndListener(LockPatternView lockpatternview, LockPatternView.CellState cellstate){
        lockPatternView = lockpatternview;
        cellState = cellstate;
    }

    /**
     * Animation end callback that drops the cell's reference to its line animator once that
     * animation finishes, so the cell state does not keep a finished animator.
     */
    @Override
    public final void onAnimationEnd(Animator animator){
        cellState.lineAnimator = null;
    }
}
