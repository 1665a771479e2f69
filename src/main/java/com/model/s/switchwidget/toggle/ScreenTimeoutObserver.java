/*
 * Observer for the screen-off timeout setting that redraws ScreenTimeoutSwitch's icon straight
 * from its iconIds. It skips the redraw while no view is bound.
 */
package com.model.s.switchwidget.toggle;

import android.database.ContentObserver;
import android.os.Handler;

final class ScreenTimeoutObserver extends ContentObserver {
    final ScreenTimeoutSwitch owner;

    ScreenTimeoutObserver(ScreenTimeoutSwitch owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        int id = this.owner.getId();
        if (this.owner.iconView != null) {
            this.owner.iconView.setImageResource(this.owner.iconIds[id]);
        }
    }
}
