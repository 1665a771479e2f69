/*
 * Does the grid refresh that a drag timer tick posts: one scroll step, then a new layout pass and
 * a redraw.
 */
package com.model.switchwidget.util;

final class RefreshRunnable implements Runnable {
    final DragTimerTask task;

    RefreshRunnable(DragTimerTask dragTimerTask) {
        this.task = dragTimerTask;
    }

    @Override
    public final void run() {
        this.task.gridView.computeScroll();
        this.task.gridView.requestLayout();
        this.task.gridView.invalidate();
    }
}
