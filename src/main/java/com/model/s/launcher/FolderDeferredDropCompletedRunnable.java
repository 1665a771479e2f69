/*
 * Holds the arguments of a drop completion so Folder.onDropCompleted can be called later, then
 * clears the folder's mDeferredAction once it has run.
 */
package com.model.s.launcher;

import android.view.View;

final class FolderDeferredDropCompletedRunnable implements Runnable {
    final DropTarget.DragObject dragObject;
    final Folder folder;
    final boolean isFlingToDelete;
    final boolean success;
    final View target;

    FolderDeferredDropCompletedRunnable(Folder folder2, View view, DropTarget.DragObject dragObject2, boolean z, boolean z2) {
        this.folder = folder2;
        this.target = view;
        this.dragObject = dragObject2;
        this.isFlingToDelete = z;
        this.success = z2;
    }

    @Override
    public final void run() {
        this.folder.onDropCompleted(this.target, this.dragObject, this.isFlingToDelete, this.success);
        // Cleared only after the call, so mDeferredAction stays set while onDropCompleted runs.
        this.folder.mDeferredAction = null;
    }
}
