/*
 * Forwards each frame of the show-all-apps animation to the source view and the drawer as a
 * transition step. It uses the animator's float value directly as progress, unlike the hide shrink
 * step, which inverts it.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class LauncherShowAllAppsStepUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;
    final AppsCustomizeTabHost toView;
    final View fromView;

    LauncherShowAllAppsStepUpdateListener(Launcher launcher, View view, AppsCustomizeTabHost appsCustomizeTabHost) {
        this.launcher = launcher;
        this.fromView = view;
        this.toView = appsCustomizeTabHost;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress;
        // A null animator fails fast here with a RuntimeException carrying a message, rather than
        // a NullPointerException at getAnimatedValue.
        if (animation == null) {
            throw new RuntimeException("animation is null");
        }
        // The animated value must be a Float; any other type throws ClassCastException at this
        // cast.
        progress = ((Float) animation.getAnimatedValue()).floatValue();
        Launcher.dispatchOnLauncherTransitionStep(this.fromView, progress);
        Launcher.dispatchOnLauncherTransitionStep(this.toView, progress);
    }
}
