package com.model.s.launcher;

import android.animation.AnimatorSet;

/**
 * Runnable that scrolls the workspace to a page and then starts the given animation.
 */
final class LauncherClosure140 implements Runnable {
    final Launcher this$0;
    final int val$positionIndex;
    final AnimatorSet val$anim;

    LauncherClosure140(Launcher launcher, int val$positionIndex, AnimatorSet val$anim) {
        this.this$0 = launcher;
        this.val$positionIndex = val$positionIndex;
        this.val$anim = val$anim;
    }

    public final void run() {
                // The snap takes 1000 ms and the animation starts at the same moment, without
                // waiting for the scroll.
                this.this$0.mWorkspace.snapToPage(this.val$positionIndex, 1000);
                val$anim.start();
    }
}
