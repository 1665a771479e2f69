package com.model.s.launcher;

/**
 * Runnable, posted after a drop onto the extra empty screen, that lets the workspace remove the
 * extra empty screen at the end of later drags again.
 */
final class WorkspaceAllowRemoveExtraEmptyScreenRunnable implements Runnable {
    final Workspace workspace;

    WorkspaceAllowRemoveExtraEmptyScreenRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        this.workspace.mDeferRemoveExtraEmptyScreen = false;
    }
}
