/*
 * Starts the hide-all-apps state animation, but only if it is still the launcher's current one.
 * Before starting, it dispatches transition start to both views and moves focus to the target
 * view, so their start hooks run before the first animation frame.
 */
package com.model.s.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class LauncherHideAllAppsStartRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet stateAnimation;
    final View toView;
    final View fromView;

    LauncherHideAllAppsStartRunnable(Launcher launcher, AnimatorSet animatorSet, View view, View view2) {
        this.launcher = launcher;
        this.stateAnimation = animatorSet;
        this.fromView = view;
        this.toView = view2;
    }

    @Override
    public final void run() {
        // A mismatch means another transition replaced this one; returning leaves that newer
        // animation untouched.
        if (this.launcher.mStateAnimation != this.stateAnimation) {
            return;
        }
        this.launcher.dispatchOnLauncherTransitionStart(this.fromView, true);
        this.launcher.dispatchOnLauncherTransitionStart(this.toView, true);
        this.toView.requestFocus();
        this.stateAnimation.start();
    }
}
