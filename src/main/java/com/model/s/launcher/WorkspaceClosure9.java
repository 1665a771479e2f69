package com.model.s.launcher;

/**
 * Shows the item being edited again if there is one.
 */
final class WorkspaceClosure9 implements Runnable {
    final Workspace this$0;

    WorkspaceClosure9(Workspace arg) {
        this.this$0 = arg;
    }

    @Override
    public void run() {
        // With no item being edited, nothing happens.
        if (this.this$0.mLauncher.getEditItemInfo() != null) {
            this.this$0.mLauncher.getEditItemInfo().reShow();
        }
    }
}
