/*
 * Tracks the slide show-all-apps animation. On start it records the time, clears the drawer's
 * translation, makes it visible and raises it above its siblings. On end it dispatches transition
 * end to both views with the stored animated flag, hides the search bar when there is one and
 * calls onStateAnimationEnd.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

final class LauncherShowAllAppsSlideAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Set in onAnimationStart; it stays 0 if the end callback fires without a start.
     */
    long animationStartTime;
    final Launcher launcher;
    final boolean animated;
    final View fromView;
    final AppsCustomizeTabHost toView;

    LauncherShowAllAppsSlideAnimatorListener(Launcher launcher, AppsCustomizeTabHost appsCustomizeTabHost, View view, boolean z) {
        this.launcher = launcher;
        this.toView = appsCustomizeTabHost;
        this.fromView = view;
        this.animated = z;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.animationStartTime = System.currentTimeMillis();
        int sdkInt = Build.VERSION.SDK_INT;
        // Translations are reset to 0 so the drawer sits at its laid-out position; bringToFront
        // puts it last in draw order, so it covers the source view.
        this.toView.setTranslationX(0.0f);
        this.toView.setTranslationY(0.0f);
        this.toView.setVisibility(0);
        this.toView.bringToFront();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, this.animated, false);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, this.animated, false);
        if (this.launcher.mSearchDropTargetBar != null) {
            this.launcher.mSearchDropTargetBar.hideSearchBar();
        }
        this.launcher.onStateAnimationEnd();
        // The elapsed time is measured from animationStartTime; for example, a start at 1000 ms
        // and an end at 1300 ms gives 300.
        new StringBuilder("show allapps anim cost ").append(System.currentTimeMillis() - this.animationStartTime);
    }
}
