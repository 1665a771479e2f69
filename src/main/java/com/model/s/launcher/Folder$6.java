package com.model.s.launcher;

final class Folder$6 implements Runnable {
    final Folder folder;

    Folder$6(Folder folder2) {
        this.folder = folder2;
    }

    @Override
    public final void run() {
        // Drops the folder back to LAYER_TYPE_NONE (0) when run.
        this.folder.setLayerType(0, null);
    }
}
