/*
 * Long-press handler for the sort grid that does nothing and returns true.
 */
package com.model.s.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

final class ConsumeItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DraggableGridViewPagerTestActivity activity;

    ConsumeItemLongClickListener(final DraggableGridViewPagerTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Returning true marks the long click as handled, so the grid does not also report an
        // ordinary item click for it.
        return true;
    }
}
