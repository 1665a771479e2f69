package com.model.s.launcher;

import android.widget.PopupWindow;

/**
 * Dismisses the popup; it can be posted to close the window later.
 */
final class WorkspaceQuickActionUndoToastTimeoutRunnable implements Runnable {
    final WorkspaceQuickActionListener holder;
    final PopupWindow window;

    WorkspaceQuickActionUndoToastTimeoutRunnable(WorkspaceQuickActionListener arg, PopupWindow popupWindow) {
        this.holder = arg;
        this.window = popupWindow;
    }

    @Override
    public final void run() {
        this.window.dismiss();
    }
}
