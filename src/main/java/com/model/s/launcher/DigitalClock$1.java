package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DigitalClock$1 extends BroadcastReceiver
{

    public final void onReceive(Context context, Intent intent)
    {
        if(Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
        {
            this$0.isSceenOn = true;
            // The receiver is registered in the constructor, so it can fire before attach, when
            // the handler and ticker don't exist yet.
            if(this$0.mHandler == null || this$0.mTicker == null)
                this$0.changeTheTime();
            this$0.mHandler.post(this$0.mTicker);
        }
    }

    final DigitalClock this$0;

    DigitalClock$1(DigitalClock clock)
    {
        super();
        this$0 = clock;
    }
}
