package com.model.s.launcher;

/**
 * Same per-page background alpha blend, with the index checked against both the old and new alpha
 * arrays.
 */
final class WorkspaceSpringLoadedPageBackgroundAlphaListener extends LauncherAnimatorUpdateListener {
    final Workspace workspace;
    final int index;
    final CellLayout layout;

    WorkspaceSpringLoadedPageBackgroundAlphaListener(Workspace workspace, int index, CellLayout layout) {
        this.workspace = workspace;
        this.index = index;
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(float a, float b) {
        if (this.index < this.workspace.mOldBackgroundAlphas.length && this.index < this.workspace.mNewBackgroundAlphas.length) {
            this.layout.setBackgroundAlpha(a * this.workspace.mOldBackgroundAlphas[this.index] + b * this.workspace.mNewBackgroundAlphas[this.index]);
        }

    }
}
