package com.model.s.launcher;

/**
 * Per-page background alpha blend that reads the workspace's old and new alpha arrays by page
 * index.
 */
final class WorkspacePageBackgroundAlphaListener extends LauncherAnimatorUpdateListener {
    final Workspace workspace;
    final int index;
    final CellLayout layout;

    WorkspacePageBackgroundAlphaListener(Workspace workspace, int index, CellLayout layout) {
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
