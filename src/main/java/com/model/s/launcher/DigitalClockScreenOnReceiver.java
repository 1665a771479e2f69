/*
 * Updates the clock at once when the screen turns on.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DigitalClockScreenOnReceiver extends BroadcastReceiver
{

    public final void onReceive(Context context, Intent intent)
    {
        if(Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
        {
            clock.isSceenOn = true;
            // If the clock was never attached, mHandler is still null. changeTheTime then creates
            // it and runs the ticker once; that run sees isSceenOn, clears it and does not
            // reschedule, so the post below starts the minute chain. If the clock is running, the
            // posted tick clears the flag instead, and the existing chain stays the only one.
            if(clock.mHandler == null || clock.mTicker == null)
                clock.changeTheTime();
            clock.mHandler.post(clock.mTicker);
        }
    }

    final DigitalClock clock;

    DigitalClockScreenOnReceiver(DigitalClock clock)
    {
        super();
        this.clock = clock;
    }
}
