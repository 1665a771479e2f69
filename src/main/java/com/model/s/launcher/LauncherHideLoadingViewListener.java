/*
 * Animator listener that, at the end of the animation, drops a view's background and removes the
 * view from the launcher's root view.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.view.View;

final class LauncherHideLoadingViewListener implements Animator.AnimatorListener {
    final View view;
    final Launcher launcher;

    LauncherHideLoadingViewListener(Launcher launcher, View view) {
        this.launcher = launcher;
        this.view = view;
    }

    public final void onAnimationStart(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        // Clearing the background first releases the drawable the view holds.
        this.view.setBackgroundDrawable(null);
        this.launcher.mLauncherView.removeView(this.view);
    }

    /**
     * Animator.cancel also triggers onAnimationEnd, so cancelling still removes the view.
     */
    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }
}
