/*
 * Observer for the allowed-location-providers setting. It has no handler, so on each change it
 * re-reads GpsSwitch's state off the main thread and hands it to onSwap with 0 as the old id.
 */
package com.model.s.switchwidget.toggle;

import android.database.ContentObserver;

final class GpsObserver extends ContentObserver {
    final GpsSwitch owner;

    GpsObserver(GpsSwitch owner) {
        super(null);
        this.owner = owner;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        int id = this.owner.getId();
        this.owner.onSwap(0, id);
    }
}
