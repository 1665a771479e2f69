/*
 * Runnable that asks the given workspace's launcher model to bind its remaining synchronous pages.
 */
package com.model.s.launcher;

final class WorkspaceBindRemainingPagesRunnable implements Runnable {
    final Workspace workspace;

    WorkspaceBindRemainingPagesRunnable(Workspace workspace) {
        this.workspace = workspace ;
    }

    @Override
    public final void run() {
        // The launcher and model are looked up when run, not when this object is built.
        this.workspace.mLauncher.getModel().bindRemainingSynchronousPages();
    }
}
