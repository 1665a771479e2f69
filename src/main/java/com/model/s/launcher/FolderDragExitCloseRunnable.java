/*
 * Enters spring-loaded drag mode and closes the folder when run, but only if a drag is still in
 * progress; otherwise it does nothing.
 */
package com.model.s.launcher;

final class FolderDragExitCloseRunnable implements Runnable {
    final Folder folder;

    FolderDragExitCloseRunnable(Folder folder2) {
        this.folder = folder2;
    }

    @Override
    public final void run() {
        if (this.folder.mLauncher.getDragController().isDragging()) {
            this.folder.mLauncher.enterSpringLoadedDragMode();
            this.folder.mLauncher.closeFolder();
        }
    }
}
