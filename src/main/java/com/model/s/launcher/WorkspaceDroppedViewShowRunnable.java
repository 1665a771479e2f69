package com.model.s.launcher;

import android.view.View;

/**
 * Runnable that makes the final view visible, then runs the completion callback; either one may be
 * null.
 */
final class WorkspaceDroppedViewShowRunnable implements Runnable {
    final Workspace workspace;
    final View finalView;
    final Runnable onCompleteRunnable;

    WorkspaceDroppedViewShowRunnable(Workspace workspace, View finalView, Runnable onCompleteRunnable) {
        this.workspace = workspace;
        this.finalView = finalView;
        this.onCompleteRunnable = onCompleteRunnable;
    }

    @Override
    public void run() {
        if (this.finalView != null) {
            // A visibility of 0 is View.VISIBLE.
            this.finalView.setVisibility(0);
        }

        if (this.onCompleteRunnable != null) {
            this.onCompleteRunnable.run();
        }

    }
}
