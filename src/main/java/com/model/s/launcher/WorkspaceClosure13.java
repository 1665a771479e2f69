package com.model.s.launcher;

/**
 * Runnable that shows the edit mode guide on the launcher.
 */
final class WorkspaceClosure13 implements Runnable {
    final Workspace workspace;

    WorkspaceClosure13(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        this.workspace.mLauncher.showEditModeGuide();
    }
}
