/*
 * Animator listener that detaches a blur view from the launcher's drag layer when its animation
 * ends. Its start, cancel and repeat callbacks do nothing.
 */
package com.model.s.launcher;

import android.animation.Animator;

import com.model.s.launcher.blur.LauncherRootBlurView;

final class LauncherRemoveBlurFolderListener implements Animator.AnimatorListener {
    final Launcher launcher;
    final LauncherRootBlurView view;

    LauncherRemoveBlurFolderListener(Launcher launcher, LauncherRootBlurView view) {
        this.launcher = launcher;
        this.view = view;
    }

    public final void onAnimationStart(Animator animation) {
    }

    public final void onAnimationEnd(Animator animation) {
        // The background drawable is dropped before removal so the removed view no longer holds
        // the blur image.
        this.view.setBackgroundDrawable(null);
        this.launcher.mDragLayer.removeView(this.view);
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
