package com.model.s.launcher;

/**
 * Animator listener that blends one cell layout's background alpha between a fixed start value and
 * a fixed target value.
 */
final class WorkspaceAddScreenPageFadeInListener extends LauncherAnimatorUpdateListener {
    final Workspace workspace;
    final CellLayout layout;
    final float currentAlpha;
    final float newBackgroundAlpahs;

    WorkspaceAddScreenPageFadeInListener(Workspace workspace, CellLayout layout, float currentAlpha, float newBackgroundAlpahs) {
        this.workspace = workspace;
        this.layout = layout;
        this.currentAlpha = currentAlpha;
        this.newBackgroundAlpahs = newBackgroundAlpahs;
    }

    @Override
    public void onAnimationUpdate(float a, float b) {
        layout.setBackgroundAlpha(a * currentAlpha + b * newBackgroundAlpahs);
    }
}
