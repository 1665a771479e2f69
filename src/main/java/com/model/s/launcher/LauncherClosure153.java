package com.model.s.launcher;

import android.animation.Animator;

import com.model.s.launcher.blur.LauncherRootBlurView;

/**
 * Same teardown as the other blur listener: the drawable is cleared and the view removed on end
 * only.
 */
final class LauncherClosure153 implements Animator.AnimatorListener {
    final Launcher this$0;
    final LauncherRootBlurView val$view;

    LauncherClosure153(Launcher launcher, LauncherRootBlurView val$view) {
        this.this$0 = launcher;
        this.val$view = val$view;
    }

    public final void onAnimationStart(Animator animation) {
    }

    public final void onAnimationEnd(Animator animation) {
        // Cancel is a no-op, so the removal depends on onAnimationEnd being called.
        this.val$view.setBackgroundDrawable(null);
        this.this$0.mDragLayer.removeView(this.val$view);
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
