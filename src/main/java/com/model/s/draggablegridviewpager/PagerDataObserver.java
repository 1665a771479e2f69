package com.model.s.draggablegridviewpager;

import android.database.DataSetObserver;

/**
 * Relays any adapter change or invalidation to the same pager refresh.
 */
final class PagerDataObserver extends DataSetObserver {
    final DraggableGridViewPager pager;

    PagerDataObserver(final DraggableGridViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onChanged() {
        DraggableGridViewPager.access$5500(this.pager);
    }

    @Override
    public final void onInvalidated() {
        DraggableGridViewPager.access$5500(this.pager);
    }
}
