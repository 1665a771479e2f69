/*
 * For the widgets-show fade, each frame applies the animator's float value as alpha to the hotseat
 * page indicator and the workspace, leaving the workspace Y translation at 0. A null workspace
 * skips the frame.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;

final class LauncherShowWidgetsWorkspaceFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;

    LauncherShowWidgetsWorkspaceFadeUpdateListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float alpha = ((Float) animation.getAnimatedValue()).floatValue();
        if (this.launcher.mWorkspace != null) {
            this.launcher.mWorkspace.setHotseatPageIndicatorAlpha(alpha);
            this.launcher.mWorkspace.setWorkspaceYTranslationAndAlpha(0.0f, alpha);
        }
    }
}
