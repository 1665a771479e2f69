/*
 * Sets the owning touch listener's ready flag back to true, allowing the next press animation.
 */
package com.model.widget.freestyle.util;

final class CircleResetRunnable implements Runnable {
    final CircleItemTouchListener listener;

    CircleResetRunnable(CircleItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.ready = true;
    }
}
