/*
 * Click handler for the sort screen's Cancel button: it closes the activity without saving any
 * queued sort changes.
 */
package com.model.s.draggablegridviewpager;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final DraggableGridViewPagerTestActivity activity;

    FinishClickListener(final DraggableGridViewPagerTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
