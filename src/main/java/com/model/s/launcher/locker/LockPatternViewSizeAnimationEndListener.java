/*
 * Animation listener that runs a caller-supplied Runnable when the animation ends, so a follow-up
 * step can be chained after a size animation.
 */
package com.model.s.launcher.locker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class LockPatternViewSizeAnimationEndListener extends AnimatorListenerAdapter{
    final LockPatternView lockPatternView;
    final Runnable endRunnable;

    LockPatternViewSizeAnimationEndListener(LockPatternView lockpatternview, Runnable runnable){
        lockPatternView = lockpatternview;
        endRunnable = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animator){
        endRunnable.run();
    }
}
