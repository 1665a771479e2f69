/*
 * Begins the slide show-all-apps transition. If the launcher's current state animation is still
 * this runnable's AnimatorSet, it dispatches transition start to both views with the animated
 * flag. It then hands the current animation to LauncherAnimUtils to start after the drawer's next
 * draw.
 */
package com.model.s.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class LauncherShowAllAppsSlideStartRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet stateAnimation;
    final View fromView;
    final boolean animated;
    final AppsCustomizeTabHost toView;

    LauncherShowAllAppsSlideStartRunnable(Launcher launcher, AnimatorSet animatorSet, View view, boolean z, AppsCustomizeTabHost appsCustomizeTabHost) {
        this.launcher = launcher;
        this.stateAnimation = animatorSet;
        this.fromView = view;
        this.animated = z;
        this.toView = appsCustomizeTabHost;
    }

    @Override
    public final void run() {
        if (this.launcher.mStateAnimation != this.stateAnimation) {
            return;
        }
        this.launcher.dispatchOnLauncherTransitionStart(this.fromView, this.animated);
        this.launcher.dispatchOnLauncherTransitionStart(this.toView, this.animated);
        // Passes launcher.mStateAnimation, which the check above guarantees is the same object as
        // stateAnimation.
        LauncherAnimUtils.startAnimationAfterNextDraw(this.launcher.mStateAnimation, this.toView);
    }
}
