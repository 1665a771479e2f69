/*
 * Per-frame step for the zoom show path: the animator's float value goes unchanged to both the
 * source view and the drawer, so a value of 0.4 gives a step of 0.4 to each.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class LauncherShowAllAppsZoomStepUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;
    final AppsCustomizeTabHost toView;
    final View fromView;

    LauncherShowAllAppsZoomStepUpdateListener(Launcher launcher, View view, AppsCustomizeTabHost appsCustomizeTabHost) {
        this.launcher = launcher;
        this.fromView = view;
        this.toView = appsCustomizeTabHost;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress;
        // Throws a RuntimeException with a message for a null animator, rather than failing later
        // at getAnimatedValue.
        if (animation == null) {
            throw new RuntimeException("animation is null");
        }
        progress = ((Float) animation.getAnimatedValue()).floatValue();
        Launcher.dispatchOnLauncherTransitionStep(this.fromView, progress);
        Launcher.dispatchOnLauncherTransitionStep(this.toView, progress);
    }
}
