/*
 * Sets the layer type of the folder's mContent view back to none (0) when run; mContent must not
 * be null then.
 */
package com.model.s.launcher;

final class FolderContentLayerResetRunnable implements Runnable {
    final Folder folder;

    FolderContentLayerResetRunnable(Folder folder2) {
        this.folder = folder2;
    }

    @Override
    public final void run() {
        this.folder.mContent.setLayerType(0, null);
    }
}
