/*
 * Sets the layer type of mFolderPagedView back to none (0) when run; that view must not be null
 * then.
 */
package com.model.s.launcher;

final class FolderPagedViewLayerResetRunnable implements Runnable {
    final Folder folder;

    FolderPagedViewLayerResetRunnable(Folder folder2) {
        this.folder = folder2;
    }

    @Override
    public final void run() {
        this.folder.mFolderPagedView.setLayerType(0, null);
    }
}
