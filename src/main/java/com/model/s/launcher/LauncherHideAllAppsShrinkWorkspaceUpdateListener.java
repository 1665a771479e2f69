/*
 * On each frame, applies the animator's float value as alpha to the workspace's hotseat page
 * indicator and to the workspace itself, keeping its Y translation at 0. A frame is skipped while
 * the workspace is null.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;

final class LauncherHideAllAppsShrinkWorkspaceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;

    LauncherHideAllAppsShrinkWorkspaceUpdateListener(Launcher launcher) {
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
