/*
 * Deferred task that refreshes the circle's memory figures, and skips the refresh while a clean is
 * marked busy.
 */
package com.model.clean.widget;

final class CircleDelayedRunnable implements Runnable {
    final ClearViewIconCircle circle;

    CircleDelayedRunnable(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void run() {
        if (!this.circle.busy) {
            this.circle.refreshMemoryStats();
        }
    }
}
