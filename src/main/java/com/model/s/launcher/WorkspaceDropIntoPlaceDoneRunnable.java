package com.model.s.launcher;

/**
 * Runnable run once a dragged view has animated into place.
 */
final class WorkspaceDropIntoPlaceDoneRunnable implements Runnable {
    final Workspace workspace;
    final Runnable finalResizeRunnable;

    WorkspaceDropIntoPlaceDoneRunnable(Workspace workspace) {
        this.workspace = workspace;
        // The resize runnable is always null here, so the call below never runs.
        finalResizeRunnable = null;
    }

    @Override
    public void run() {
        try {
            workspace.mAnimatingViewIntoPlace = false;
            workspace.updateChildrenLayersEnabled(false);
            if (finalResizeRunnable != null) {
                finalResizeRunnable.run();
            }

            workspace.stripEmptyScreens();
        } catch (Exception e) {
        }
    }
}
