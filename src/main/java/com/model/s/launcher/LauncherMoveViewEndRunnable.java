/*
 * Runs when the launcher view's move ends: it clears the moving flag, turns the launcher's moveY
 * offset into layout margins and clears the view animation.
 */
package com.model.s.launcher;

import android.widget.FrameLayout;

final class LauncherMoveViewEndRunnable implements Runnable {
    final Launcher launcher;

    LauncherMoveViewEndRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.mLauncherViewMoving = false;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.launcher.mLauncherView.getLayoutParams();
        // The top and bottom margins are opposite, which shifts the view without resizing it; for
        // example, moveY 120 gives top 120 and bottom -120.
        lp.topMargin = this.launcher.moveY;
        lp.bottomMargin = -this.launcher.moveY;
        this.launcher.mLauncherView.setLayoutParams(lp);
        this.launcher.mLauncherView.clearAnimation();
    }
}
