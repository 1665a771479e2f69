/*
 * Snaps the workspace to a fixed page index, passing 1000 as the second argument, and starts the
 * captured animator set right after the snap call.
 */
package com.model.s.launcher;

import android.animation.AnimatorSet;

final class LauncherPositioningSnapRunnable implements Runnable {
    final int positionIndex;
    final AnimatorSet anim;
    final Launcher launcher;

    LauncherPositioningSnapRunnable(Launcher launcher, int i, AnimatorSet animatorSet) {
        this.launcher = launcher;
        this.positionIndex = i;
        this.anim = animatorSet;
    }

    public final void run() {
        this.launcher.mWorkspace.snapToPage(this.positionIndex, 1000);
        this.anim.start();
    }
}
