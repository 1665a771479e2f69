package com.model.s.launcher;

import android.os.SystemClock;
import android.text.format.DateFormat;

final class DigitalClock$2
    implements Runnable
{

    public final void run()
    {
        if(this$0.mTickerStopped)
            return;
        this$0.mCalendar.setTimeInMillis(System.currentTimeMillis());
        this$0.setText(DateFormat.format(this$0.mFormat, this$0.mCalendar));
        this$0.invalidate();
        // An extra tick posted on screen-on only updates the text and clears the flag, so it
        // doesn't start a second chain of minute ticks.
        if(!this$0.isSceenOn)
        {
            // For example, a wall-clock time 5000 ms past the minute schedules the next tick 55000 ms
            // later in uptime. A time exactly on a minute waits a full minute.
            long l = SystemClock.uptimeMillis();
            // Schedule the next tick at the start of the next minute
            long l1 = l + (60000L - System.currentTimeMillis() % 60000L);
            this$0.mHandler.postAtTime(this$0.mTicker, l1);
            return;
        } else
        {
            this$0.isSceenOn = false;
            return;
        }
    }

    final DigitalClock this$0;

    DigitalClock$2(DigitalClock clock)
    {
        super();
        this$0 = clock;
    }
}
