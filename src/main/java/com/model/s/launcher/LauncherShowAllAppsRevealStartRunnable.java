/*
 * Starts the launcher's state animation later, but only while it is still the AnimatorSet this
 * runnable was created with. If a newer transition replaced it, or it was cleared to null, nothing
 * starts.
 */
package com.model.s.launcher;

import android.animation.AnimatorSet;

final class LauncherShowAllAppsRevealStartRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet stateAnimation;

    LauncherShowAllAppsRevealStartRunnable(Launcher launcher, AnimatorSet animatorSet) {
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
