/*
 * Runnable for the pager that calls turnToEdgePage and then updateTarget, but only while
 * isDragging is set; otherwise it does nothing.
 */
package com.model.s.draggablegridviewpager;

final class ConditionalRelayoutRunnable implements Runnable {
    final DraggableGridViewPager pager;

    ConditionalRelayoutRunnable(final DraggableGridViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        if (this.pager.isDragging) {
            this.pager.turnToEdgePage();
            this.pager.updateTarget();
        }
    }
}
