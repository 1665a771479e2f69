/*
 * Ends the plain hide-all-apps transition. When the animator finishes, it hides the source view
 * and tells both views the transition ended. It then runs an optional completion callback, reports
 * the workspace as shown and refreshes the apps page scroll.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LauncherHideAllAppsAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final Runnable onCompleteRunnable;
    final View toView;
    final View fromView;

    LauncherHideAllAppsAnimatorListener(Launcher launcher, View view, View view2, Runnable runnable) {
        this.launcher = launcher;
        this.fromView = view;
        this.toView = view2;
        this.onCompleteRunnable = runnable;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // 8 is View.GONE, so the source view stops taking layout space before the end callbacks
        // run.
        this.fromView.setVisibility(8);
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, true);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, true);
        // The completion runnable is optional; a null one is skipped.
        if (this.onCompleteRunnable != null) {
            this.onCompleteRunnable.run();
        }
        this.launcher.onWorkspaceShown();
        this.launcher.mAppsCustomizeContent.updateCurrentPageScroll();
    }
}
