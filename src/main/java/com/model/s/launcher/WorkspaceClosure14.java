package com.model.s.launcher;

/**
 * Runnable that forwards to a static accessor on Workspace, passing this workspace.
 */
final class WorkspaceClosure14 implements Runnable {
    final Workspace workspace;

    WorkspaceClosure14(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        Workspace.access$802$15a0668a(this.workspace);
    }
}
