/*
 * Each animation frame sets the workspace and its hotseat page indicator to the animator's current
 * float value as alpha, with the workspace Y translation pinned at 0. Nothing happens while the
 * workspace is null.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;

final class LauncherHideAllAppsWorkspaceFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;

    LauncherHideAllAppsWorkspaceFadeUpdateListener(Launcher launcher) {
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
