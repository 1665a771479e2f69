package com.model.s.launcher;

/**
 * Runnable wrapper so completeRunnable can be passed wherever a Runnable is expected.
 */
final class Folder$15 implements Runnable {
    final Folder folder;

    Folder$15(Folder folder2) {
        this.folder = folder2;
    }

    @Override
    public final void run() {
        this.folder.completeRunnable();
    }
}
