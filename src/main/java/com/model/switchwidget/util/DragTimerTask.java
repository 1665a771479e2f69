/*
 * Timer tick for a grid drag: while dragging is set, it stops the timer and posts the refresh to
 * the grid's handler, since view calls must not run on the timer thread.
 */
package com.model.switchwidget.util;

import java.util.TimerTask;

final class DragTimerTask extends TimerTask {
    final DraggableGridView gridView;

    DragTimerTask(DraggableGridView draggableGridView) {
        this.gridView = draggableGridView;
    }

    @Override
    public final void run() {
        if (this.gridView.dragging) {
            this.gridView.cancelTimer();
            this.gridView.handler.post(new RefreshRunnable(this));
        }
    }
}
