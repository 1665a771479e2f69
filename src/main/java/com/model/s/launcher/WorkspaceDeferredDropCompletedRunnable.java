package com.model.s.launcher;

import android.view.View;

/**
 * Runnable that reports a finished drop to the workspace once the uninstall screen it waited for
 * has returned, then clears itself as the workspace's deferred action.
 */
final class WorkspaceDeferredDropCompletedRunnable implements Runnable {
    final Workspace workspace;
    final View target;
    final DropTarget.DragObject dragObject;
    final boolean isFlingToDelete;
    final boolean success;

    WorkspaceDeferredDropCompletedRunnable(Workspace workspace, View target, DropTarget.DragObject dragObject, boolean isFlingToDelete, boolean success) {
        this.workspace = workspace;
        this.target = target;
        this.dragObject = dragObject;
        this.isFlingToDelete = isFlingToDelete;
        this.success = success;
    }

    @Override
    public void run() {
        // onDropCompleted runs before the deferred action is cleared.
        workspace.onDropCompleted(this.target, this.dragObject, this.isFlingToDelete, this.success);
        workspace.mDeferredAction = null;
    }
}
