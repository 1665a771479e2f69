/*
 * At the end of the widgets-show animation, calls onStateAnimationEnd and then dispatches
 * transition end to the source and target views. Unlike the all-apps show listeners, here the
 * state hook runs before the end dispatch, so it sees the views before their end handlers run.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LauncherShowWidgetsAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View fromView;
    final View toView;

    LauncherShowWidgetsAnimatorListener(Launcher launcher, View view, View view2) {
        this.launcher = launcher;
        this.fromView = view;
        this.toView = view2;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.launcher.onStateAnimationEnd();
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, false);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, false);
    }
}
