/*
 * Runnable that makes the pager lay out its child views again when it runs.
 */
package com.model.s.draggablegridviewpager;

final class PagerRelayoutRunnable implements Runnable {
    final DraggableGridViewPager pager;

    PagerRelayoutRunnable(final DraggableGridViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        this.pager.relayoutChildren();
    }
}
