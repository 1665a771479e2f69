package com.model.notificationtoolbar;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates the device once for 60 ms on its own thread, using the Vibrator system service from the
 * given context.
 */
final class VibrateThread extends Thread {
    final Context context;
    final int vibrateDuration;

    VibrateThread(Context context) {
        this.context = context;
        this.vibrateDuration = 60;
    }

    @Override
    public final void run() {
        super.run();
        ((Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate((long) this.vibrateDuration);
    }
}
