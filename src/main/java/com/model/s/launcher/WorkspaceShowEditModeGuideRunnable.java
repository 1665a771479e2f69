package com.model.s.launcher;

/**
 * Runnable that shows the edit mode guide on the launcher.
 */
final class WorkspaceShowEditModeGuideRunnable implements Runnable {
    final Workspace workspace;

    WorkspaceShowEditModeGuideRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        this.workspace.mLauncher.showEditModeGuide();
    }
}
