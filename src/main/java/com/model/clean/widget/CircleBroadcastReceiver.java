/*
 * Receiver that refreshes the circle's memory figures when the boost-clear update broadcast
 * arrives and ignores any other action.
 */
package com.model.clean.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class CircleBroadcastReceiver extends BroadcastReceiver {
    final ClearViewIconCircle circle;

    CircleBroadcastReceiver(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // TextUtils.equals accepts a null action, which simply does not match.
        if (TextUtils.equals(intent.getAction(), "com.model.s10.launcher.ACTION_KK_BOOST_CLEAR_UPDATA")) {
            this.circle.refreshMemoryStats();
        }
    }
}
