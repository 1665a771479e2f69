/*
 * Runnable that the clear receiver starts on its own thread to run the background-process kill
 * pass with the broadcast's context.
 */
package com.model.cleanupwidget;

import android.content.Context;

final class ProcessClearRunnable implements Runnable {
    final ProcessClearReceiver receiver;
    final Context context;

    ProcessClearRunnable(ProcessClearReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void run() {
        MemoryUtils.killBackgroundApps(this.context);
    }
}
