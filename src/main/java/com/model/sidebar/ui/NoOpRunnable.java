/*
 * A Runnable whose run does nothing; it holds a SidebarWindow reference.
 */
package com.model.sidebar.ui;

final class NoOpRunnable implements Runnable {
    final SidebarWindow panel;

    NoOpRunnable(SidebarWindow panel) {
        this.panel = panel;
    }

    public final void run() {
    }
}
