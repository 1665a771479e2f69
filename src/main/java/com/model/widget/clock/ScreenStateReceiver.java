/*
 * Receives screen on and off broadcasts and pauses the widget's ticking while the screen is off.
 */
package com.model.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver extends BroadcastReceiver {
    final ClockWidgetView widget;

    ScreenStateReceiver(ClockWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.SCREEN_ON")) {
            // Screen-on refreshes the hands and restarts ticking only when the widget's window is
            // visible, so a hidden widget stays stopped.
            if (widget.getWindowVisibility() == View.VISIBLE) {
                if ((widget.handsUpdater != null) && (widget.handler != null)) {
                    widget.handler.post(widget.handsUpdater);
                }
                widget.startTicking();
            }
        } else if (action.equals("android.intent.action.SCREEN_OFF")) {
            widget.stopTicking();
        }
    }
}
