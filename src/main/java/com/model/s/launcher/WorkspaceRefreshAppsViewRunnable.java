package com.model.s.launcher;

/**
 * Asks the app drawer content to refresh its view.
 */
final class WorkspaceRefreshAppsViewRunnable implements Runnable {
    final Workspace workspace;

    WorkspaceRefreshAppsViewRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        this.workspace.mLauncher.mAppsCustomizeContent.refreshAppsView();
    }
}
