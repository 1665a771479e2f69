/*
 * Receiver for connectivity broadcasts that re-reads MobileDataSwitch's state and redraws its
 * icon, always passing 0 as the old id.
 */
package com.model.s.switchwidget.toggle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MobileDataReceiver extends BroadcastReceiver {
    final MobileDataSwitch owner;
    MobileDataReceiver(MobileDataSwitch owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int id = this.owner.getId();
        this.owner.onSwap(0, id);
    }
}
