/*
 * Registered in tick mode for time-tick, time-set and timezone broadcasts; each one posts the hand
 * updater so the hands are redrawn.
 */
package com.model.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver {
    final ClockWidgetView widget;

    TimeTickReceiver(ClockWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        widget.handler.post(widget.handsUpdater);
    }
}
