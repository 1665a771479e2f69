/*
 * Sets the folder view's layer type back to none (0) whenever it is run.
 */
package com.model.s.launcher;

final class FolderLayerResetRunnable implements Runnable {
    final Folder folder;

    FolderLayerResetRunnable(Folder folder2) {
        this.folder = folder2;
    }

    @Override
    public final void run() {
        this.folder.setLayerType(0, null);
    }
}
