/*
 * Item click handler for the sort grid that ignores taps, so only drags change anything on this
 * screen.
 */
package com.model.s.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    final DraggableGridViewPagerTestActivity activity;

    NoOpItemClickListener(final DraggableGridViewPagerTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
    }
}
