/*
 * Broadcast receiver that, on each airplane-mode change, re-reads the owning switch's state from
 * the system setting instead of the intent and asks it to redraw its icon.
 */
package com.model.s.switchwidget.toggle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AirplaneModeReceiver extends BroadcastReceiver {
    final AirplaneModeSwitch owner;
    AirplaneModeReceiver(AirplaneModeSwitch owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int id = this.owner.getId();
        // For states 0 and 1 the opposite value is passed as the old id; any other value triggers
        // no redraw.
        switch (id) {
            case 0: {
                this.owner.onSwap(1, id);
                break;
            }
            case 1: {
                this.owner.onSwap(0, id);
                break;
            }
        }
    }
}
