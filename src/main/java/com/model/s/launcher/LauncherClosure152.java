package com.model.s.launcher;

import android.animation.Animator;

import com.model.s.launcher.blur.LauncherRootBlurView;

/**
 * Removes the blur view from the drag layer once its animation ends.
 */
final class LauncherClosure152 implements Animator.AnimatorListener {
    final Launcher this$0;
    final LauncherRootBlurView val$view;

    LauncherClosure152(Launcher launcher, LauncherRootBlurView val$view) {
        this.this$0 = launcher;
        this.val$view = val$view;
    }

    public final void onAnimationStart(Animator animation) {
    }

    public final void onAnimationEnd(Animator animation) {
        // The drawable is cleared before the removal. Cancelling does nothing, so a cancelled
        // animation leaves the view attached.
        this.val$view.setBackgroundDrawable(null);
        this.this$0.mDragLayer.removeView(this.val$view);
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
