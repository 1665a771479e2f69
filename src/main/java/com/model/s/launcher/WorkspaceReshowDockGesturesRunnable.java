package com.model.s.launcher;

/**
 * Runnable that restarts and then re-shows the dock gesture info.
 */
final class WorkspaceReshowDockGesturesRunnable implements Runnable {
    final Workspace workspace;

    WorkspaceReshowDockGesturesRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        // The restart call runs before reShow, so the re-show sees the restarted state.
        workspace.mLauncher.dockGesturesInfo.setRestartDockUporDonw();
        workspace.mLauncher.dockGesturesInfo.reShow();
    }
}
