package com.model.s.launcher;

/**
 * Ends long-click edit mode, for use as a posted or deferred action.
 */
final class WorkspaceEndLongClickEditModeRunnable implements Runnable {
    final Workspace workspace;

    WorkspaceEndLongClickEditModeRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        this.workspace.mLauncher.isLongClickEditMode = false;
    }
}
