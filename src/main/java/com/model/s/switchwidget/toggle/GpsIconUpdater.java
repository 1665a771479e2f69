/*
 * Runnable that GpsSwitch.onSwap posts to the main thread; it sets the owner's icon to the
 * drawable at the given index in iconIds.
 */
package com.model.s.switchwidget.toggle;

final class GpsIconUpdater implements Runnable {
    final GpsSwitch owner;
    final int level;
    GpsIconUpdater(GpsSwitch owner, int level) {
        super();
        this.owner = owner;
        this.level = level;
    }

    @Override
    public final void run() {
        this.owner.iconView.setImageResource(this.owner.iconIds[this.level]);
    }
}
