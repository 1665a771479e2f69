/*
 * Calls Folder.completeRunnable when run, so that step can be passed anywhere a Runnable is taken.
 */
package com.model.s.launcher;

final class FolderDropCleanUpRunnable implements Runnable {
    final Folder folder;

    FolderDropCleanUpRunnable(Folder folder2) {
        this.folder = folder2;
    }

    @Override
    public final void run() {
        this.folder.completeRunnable();
    }
}
