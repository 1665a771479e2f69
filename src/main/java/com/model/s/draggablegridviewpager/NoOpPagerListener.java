/*
 * Pager listener that only holds the activity and adds no behaviour of its own.
 */
package com.model.s.draggablegridviewpager;

final class NoOpPagerListener implements DraggableGridViewPager.PagerListener {
    final DraggableGridViewPagerTestActivity activity;

    NoOpPagerListener(final DraggableGridViewPagerTestActivity activity) {
        this.activity = activity;
    }
}
