package com.galtanix.model;

import android.content.Context;

import com.galtanix.lock.ScreenMonitor;

/**
 * Start-up of the charging lock screen, run by the application on the main thread: the
 * process-wide ScreenMonitor, whose getInstance has no locking, is created here, before the lock
 * screen or a receiver can ask for it from another thread.
 */
public final class ChargingInitializer {

    private ChargingInitializer() {
    }

    public static void init(Context context) {
        ScreenMonitor.getInstance();
    }
}
