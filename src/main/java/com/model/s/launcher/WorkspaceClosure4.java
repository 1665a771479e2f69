package com.model.s.launcher;

/**
 * Ends long-click edit mode, for use as a posted or deferred action.
 */
final class WorkspaceClosure4 implements Runnable {
    final Workspace this$0;

    WorkspaceClosure4(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public void run() {
        this.this$0.mLauncher.isLongClickEditMode = false;
    }
}
