/*
 * Receives the theme-update broadcast the settings screen sends; each receipt makes the widget
 * replace any pending theme runnable with a fresh post.
 */
package com.model.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HandUpdateReceiver extends BroadcastReceiver {
    final ClockWidgetView widget;

    HandUpdateReceiver(ClockWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        widget.scheduleHandUpdate();
    }
}
