/*
 * Wraps a task so that, once it finishes on the pool thread, an optional callback receives an
 * empty string.
 */
package com.lib.http;

final class CallbackRunnable implements Runnable {
    final Runnable task;

    final ResultCallback callback;

    CallbackRunnable(Runnable runnable, ResultCallback callback) {
        this.task = runnable;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // If the task throws, the exception propagates and the callback is not reached.
        this.task.run();

        if (this.callback != null) {
            this.callback.onResult("");
        }
    }
}
