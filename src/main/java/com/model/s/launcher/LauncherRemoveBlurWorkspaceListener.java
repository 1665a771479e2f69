/*
 * Animator listener that detaches the workspace blur view from the launcher's drag layer once its
 * animation ends. Only the end callback has any effect.
 */
package com.model.s.launcher;

import android.animation.Animator;

import com.model.s.launcher.blur.LauncherRootBlurView;

final class LauncherRemoveBlurWorkspaceListener implements Animator.AnimatorListener {
    final Launcher launcher;
    final LauncherRootBlurView view;

    LauncherRemoveBlurWorkspaceListener(Launcher launcher, LauncherRootBlurView view) {
        this.launcher = launcher;
        this.view = view;
    }

    public final void onAnimationStart(Animator animation) {
    }

    public final void onAnimationEnd(Animator animation) {
        // The background drawable is cleared first, so the detached view no longer holds the blur
        // image.
        this.view.setBackgroundDrawable(null);
        this.launcher.mDragLayer.removeView(this.view);
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
