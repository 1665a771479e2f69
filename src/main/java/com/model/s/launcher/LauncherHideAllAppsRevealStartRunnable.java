/*
 * Deferred starter for the reveal hide animation. It starts the launcher's current state animation
 * only if that is still the same AnimatorSet it was built with, so a transition that was
 * superseded or cleared to null starts nothing.
 */
package com.model.s.launcher;

import android.animation.AnimatorSet;

final class LauncherHideAllAppsRevealStartRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet stateAnimation;

    LauncherHideAllAppsRevealStartRunnable(Launcher launcher, AnimatorSet animatorSet) {
        this.launcher = launcher;
        this.stateAnimation = animatorSet;
    }

    @Override
    public final void run() {
        if (this.launcher.mStateAnimation != this.stateAnimation) {
            return;
        }
        if (this.launcher.mStateAnimation != null) {
            this.launcher.mStateAnimation.start();
        }
    }
}
