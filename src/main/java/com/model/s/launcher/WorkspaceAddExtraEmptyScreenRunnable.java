package com.model.s.launcher;

/**
 * Runnable that adds an extra empty screen while a drag is still in progress.
 */
final class WorkspaceAddExtraEmptyScreenRunnable implements Runnable {
    final Workspace workspace;

    WorkspaceAddExtraEmptyScreenRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        if (this.workspace.mIsDragOccuring && this.workspace.mState != Workspace.State.OVERVIEW) {
            this.workspace.addExtraEmptyScreenOnDrag();
        }

    }
}
