/*
 * Content observer for the brightness and brightness-mode settings that re-reads the owner's level
 * on each change and redraws it through onSwap. It passes the previous level in the 0-to-3 cycle
 * as the old id, so 0 gets 3 and 2 gets 1. Ids outside that range cause no redraw.
 */
package com.model.s.switchwidget.toggle;

import android.database.ContentObserver;
import android.os.Handler;

final class BrightnessObserver extends ContentObserver {
    final BrightnessSwitch owner;
    BrightnessObserver(BrightnessSwitch owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final void onChange(boolean selfChange) {
        int id = this.owner.getId();
        switch (id) {
            case 0: {
                this.owner.onSwap(3, id);
                break;
            }
            case 1: {
                this.owner.onSwap(0, id);
                break;
            }
            case 2: {
                this.owner.onSwap(1, id);
                break;
            }
            case 3: {
                this.owner.onSwap(2, id);
                break;
            }
        }
    }
}
