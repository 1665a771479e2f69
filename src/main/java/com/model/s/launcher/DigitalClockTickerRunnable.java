package com.model.s.launcher;

import android.os.SystemClock;
import android.text.format.DateFormat;

final class DigitalClockTickerRunnable
    implements Runnable
{

    public final void run()
    {
        if(clock.mTickerStopped)
            return;
        clock.mCalendar.setTimeInMillis(System.currentTimeMillis());
        clock.setText(DateFormat.format(clock.mFormat, clock.mCalendar));
        clock.invalidate();
        // An extra tick posted on screen-on only updates the text and clears the flag, so it
        // doesn't start a second chain of minute ticks.
        if(!clock.isSceenOn)
        {
            // For example, a wall-clock time 5000 ms past the minute schedules the next tick 55000 ms
            // later in uptime. A time exactly on a minute waits a full minute.
            long l = SystemClock.uptimeMillis();
            // Schedule the next tick at the start of the next minute
            long l1 = l + (60000L - System.currentTimeMillis() % 60000L);
            clock.mHandler.postAtTime(clock.mTicker, l1);
            return;
        } else
        {
            clock.isSceenOn = false;
            return;
        }
    }

    final DigitalClock clock;

    DigitalClockTickerRunnable(DigitalClock clock)
    {
        super();
        this.clock = clock;
    }
}
