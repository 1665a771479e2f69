package com.model.s.launcher;

final class Folder$8 implements Runnable {
    final Folder folder;

    Folder$8(Folder folder2) {
        this.folder = folder2;
    }

    @Override
    public final void run() {
        // Requires mContent to be non-null when this runs.
        this.folder.mContent.setLayerType(0, null);
    }
}
