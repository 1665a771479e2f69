package com.model.s.launcher;

import android.view.View;

/**
 * Runnable that reports a finished drop to the workspace, then forwards to a static accessor.
 */
final class WorkspaceClosure24 implements Runnable {
    final Workspace workspace;
    final View target;
    final DropTarget.DragObject dragObject;
    final boolean isFlingToDelete;
    final boolean success;

    WorkspaceClosure24(Workspace workspace, View target, DropTarget.DragObject dragObject, boolean isFlingToDelete, boolean success) {
        this.workspace = workspace;
        this.target = target;
        this.dragObject = dragObject;
        this.isFlingToDelete = isFlingToDelete;
        this.success = success;
    }

    @Override
    public void run() {
        // onDropCompleted runs before the accessor call, which takes only the workspace.
        workspace.onDropCompleted(this.target, this.dragObject, this.isFlingToDelete, this.success);
        Workspace.access$2302$46bc5c88(this.workspace);
    }
}
