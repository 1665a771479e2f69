package com.model.s.launcher;

/**
 * Runnable that leaves spring-loaded drag mode through the launcher's delayed exit, passing true
 * and false.
 */
final class WorkspaceClosure19 implements Runnable {
    final Workspace workspace;

    WorkspaceClosure19(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        workspace.mLauncher.exitSpringLoadedDragModeDelayed(true, false);
    }
}
