/*
 * Feeds each frame of the shrink animation to both the source and the target view as a transition
 * step. Progress is inverted from the animated value: a value of 0.25 gives a step of 0.75, so if
 * the animator runs from 0 to 1, the step runs from 1 to 0.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class LauncherHideAllAppsShrinkStepUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;
    final View toView;
    final View fromView;

    LauncherHideAllAppsShrinkStepUpdateListener(Launcher launcher, View view, View view2) {
        this.launcher = launcher;
        this.fromView = view;
        this.toView = view2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = 1.0f - ((Float) animation.getAnimatedValue()).floatValue();
        Launcher.dispatchOnLauncherTransitionStep(this.fromView, progress);
        Launcher.dispatchOnLauncherTransitionStep(this.toView, progress);
    }
}
