/*
 * Receiver for Bluetooth adapter state broadcasts that re-reads the owner's on/off state and
 * redraws its icon, passing the opposite value as the old id.
 */
package com.model.s.switchwidget.toggle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothReceiver extends BroadcastReceiver {
    final BluetoothSwitch owner;
    BluetoothReceiver(BluetoothSwitch owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int id = this.owner.getId();
        this.owner.onSwap(id == 1 ? 0 : 1, id);
    }
}
