package com.model.s.launcher;

/**
 * Shows the item being edited again if there is one.
 */
final class WorkspaceReshowEditItemRunnable implements Runnable {
    final Workspace workspace;

    WorkspaceReshowEditItemRunnable(Workspace arg) {
        this.workspace = arg;
    }

    @Override
    public void run() {
        // With no item being edited, nothing happens.
        if (this.workspace.mLauncher.getEditItemInfo() != null) {
            this.workspace.mLauncher.getEditItemInfo().reShow();
        }
    }
}
