/*
 * Scrolls the outer listener's folder paged view to its target page and then starts the captured
 * animation.
 */
package com.model.s.launcher;

import android.animation.AnimatorSet;

final class LauncherPositioningFolderSnapRunnable implements Runnable {
    final AnimatorSet anim;
    final LauncherPositioningFolderAnimatorListener outer;

    LauncherPositioningFolderSnapRunnable(LauncherPositioningFolderAnimatorListener outer, AnimatorSet animatorSet) {
        this.outer = outer;
        this.anim = animatorSet;
    }

    public final void run() {
        // The page index is read from the outer listener at run time; 1000 is passed as the snap's
        // second argument.
        this.outer.folderPagedView.snapToPage(this.outer.positionFolderPageIndex, 1000);
        this.anim.start();
    }
}
