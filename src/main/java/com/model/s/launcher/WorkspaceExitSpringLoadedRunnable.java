package com.model.s.launcher;

/**
 * Runnable that leaves spring-loaded drag mode through the launcher's delayed exit, passing true
 * and false.
 */
final class WorkspaceExitSpringLoadedRunnable implements Runnable {
    final Workspace workspace;

    WorkspaceExitSpringLoadedRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        workspace.mLauncher.exitSpringLoadedDragModeDelayed(true, false);
    }
}
