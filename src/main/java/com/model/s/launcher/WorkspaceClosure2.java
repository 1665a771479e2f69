package com.model.s.launcher;

/**
 * Runnable that adds an extra empty screen while a drag is still in progress.
 */
final class WorkspaceClosure2 implements Runnable {
    final Workspace workspace;

    WorkspaceClosure2(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        if (this.workspace.mIsDragOccuring && this.workspace.mState != Workspace.State.OVERVIEW) {
            this.workspace.addExtraEmptyScreenOnDrag();
        }

    }
}
