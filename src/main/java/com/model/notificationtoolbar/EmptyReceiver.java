package com.model.notificationtoolbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver tied to a NotificationCenterView. Its onReceive does nothing, so any
 * broadcast it is registered for is ignored.
 */
final class EmptyReceiver extends BroadcastReceiver {
    final NotificationCenterView view;

    EmptyReceiver(NotificationCenterView rootView) {
        this.view = rootView;
    }


    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
