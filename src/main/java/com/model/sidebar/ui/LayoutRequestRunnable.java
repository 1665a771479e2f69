/*
 * Requests a new layout pass on the list when run, so it can be posted for later.
 */
package com.model.sidebar.ui;

final class LayoutRequestRunnable implements Runnable {
    final HorizontalListView list;

    LayoutRequestRunnable(HorizontalListView list) {
        this.list = list;
    }

    public final void run() {
        this.list.requestLayout();
    }
}
