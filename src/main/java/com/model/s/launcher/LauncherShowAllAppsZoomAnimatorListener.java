/*
 * Handles the start and end of the zoom show-all-apps animation, behaving the same as the slide
 * variant. Start records the time and makes the drawer visible at zero translation, on top of its
 * siblings. End notifies both views that the transition finished, hides the search bar if it
 * exists, then calls onStateAnimationEnd.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

final class LauncherShowAllAppsZoomAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Written only in onAnimationStart and read in onAnimationEnd to compute elapsed milliseconds.
     */
    long animationStartTime;
    final Launcher launcher;
    final boolean animated;
    final View fromView;
    final AppsCustomizeTabHost toView;

    LauncherShowAllAppsZoomAnimatorListener(Launcher launcher, AppsCustomizeTabHost appsCustomizeTabHost, View view, boolean z) {
        this.launcher = launcher;
        this.toView = appsCustomizeTabHost;
        this.fromView = view;
        this.animated = z;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.animationStartTime = System.currentTimeMillis();
        int sdkInt = Build.VERSION.SDK_INT;
        this.toView.setTranslationX(0.0f);
        this.toView.setTranslationY(0.0f);
        this.toView.setVisibility(0);
        this.toView.bringToFront();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The false third argument matches the other show listeners here, while the hide listeners
        // pass true.
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, this.animated, false);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, this.animated, false);
        if (this.launcher.mSearchDropTargetBar != null) {
            this.launcher.mSearchDropTargetBar.hideSearchBar();
        }
        this.launcher.onStateAnimationEnd();
        new StringBuilder("show allapps anim cost ").append(System.currentTimeMillis() - this.animationStartTime);
    }
}
