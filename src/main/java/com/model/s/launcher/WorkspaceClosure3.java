package com.model.s.launcher;

/**
 * Asks the app drawer content to refresh its view.
 */
final class WorkspaceClosure3 implements Runnable {
    final Workspace this$0;

    WorkspaceClosure3(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public void run() {
        this.this$0.mLauncher.mAppsCustomizeContent.refreshAppsView();
    }
}
