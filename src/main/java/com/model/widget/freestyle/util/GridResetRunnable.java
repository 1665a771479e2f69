/*
 * Sets the grid touch listener's ready flag back to true, allowing another press animation.
 */
package com.model.widget.freestyle.util;

final class GridResetRunnable implements Runnable {
    final GridItemTouchListener listener;

    GridResetRunnable(GridItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.ready = true;
    }
}
