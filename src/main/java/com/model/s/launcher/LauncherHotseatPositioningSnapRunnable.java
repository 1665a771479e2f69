package com.model.s.launcher;

import android.animation.AnimatorSet;

/**
 * Runnable that scrolls the workspace to a page and then starts the given animation.
 */
final class LauncherHotseatPositioningSnapRunnable implements Runnable {
    final Launcher launcher;
    final int positionIndex;
    final AnimatorSet anim;

    LauncherHotseatPositioningSnapRunnable(Launcher launcher, int positionIndex, AnimatorSet anim) {
        this.launcher = launcher;
        this.positionIndex = positionIndex;
        this.anim = anim;
    }

    public final void run() {
                // The snap takes 1000 ms and the animation starts at the same moment, without
                // waiting for the scroll.
                this.launcher.mWorkspace.snapToPage(this.positionIndex, 1000);
                anim.start();
    }
}
