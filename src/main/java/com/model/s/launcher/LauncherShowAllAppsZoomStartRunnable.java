/*
 * Starts the zoom show-all-apps transition, provided the launcher's current state animation is
 * still this one. It first sets the drawer's zoom pivots and then dispatches transition start to
 * both views. It then defers the animation start until after the drawer's next draw.
 */
package com.model.s.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class LauncherShowAllAppsZoomStartRunnable implements Runnable {
    final Launcher launcher;
    final AppsCustomizeTabHost toView;
    final float scale;
    final View fromView;
    final AnimatorSet stateAnimation;
    final boolean animated;

    LauncherShowAllAppsZoomStartRunnable(Launcher launcher, AnimatorSet animatorSet, AppsCustomizeTabHost appsCustomizeTabHost, float f, View view, boolean z) {
        this.launcher = launcher;
        this.stateAnimation = animatorSet;
        this.toView = appsCustomizeTabHost;
        this.scale = f;
        this.fromView = view;
        this.animated = z;
    }

    @Override
    public final void run() {
        if (this.launcher.mStateAnimation != this.stateAnimation) {
            return;
        }
        // Pivots are set before any frame runs, so the scaling centers where
        // Launcher.setPivotsForZoom places them.
        Launcher.setPivotsForZoom(this.toView);
        this.launcher.dispatchOnLauncherTransitionStart(this.fromView, this.animated);
        this.launcher.dispatchOnLauncherTransitionStart(this.toView, this.animated);
        LauncherAnimUtils.startAnimationAfterNextDraw(this.launcher.mStateAnimation, this.toView);
    }
}
