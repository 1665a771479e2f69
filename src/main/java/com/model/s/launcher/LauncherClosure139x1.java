package com.model.s.launcher;

import android.animation.AnimatorSet;

/**
 * Runnable that snaps the outer folder paged view to its page, then starts the animation.
 */
final class LauncherClosure139x1 implements Runnable {
    final AnimatorSet anim;
    final LauncherClosure139 outer;

    LauncherClosure139x1(LauncherClosure139 outer, AnimatorSet animatorSet) {
        this.outer = outer;
        this.anim = animatorSet;
    }

    public final void run() {
        // The page index is read from the outer closure when this runs.
        this.outer.val$folderPagedView.snapToPage(this.outer.val$positionFolderPageIndex, 1000);
        this.anim.start();
    }
}
