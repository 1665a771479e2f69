package com.model.s.launcher;

import android.widget.PopupWindow;

/**
 * Dismisses the popup; it can be posted to close the window later.
 */
final class WorkspaceClosure27x5 implements Runnable {
    final WorkspaceClosure27 holder;
    final PopupWindow val$window;

    WorkspaceClosure27x5(WorkspaceClosure27 arg, PopupWindow popupWindow) {
        this.holder = arg;
        this.val$window = popupWindow;
    }

    @Override
    public final void run() {
        this.val$window.dismiss();
    }
}
