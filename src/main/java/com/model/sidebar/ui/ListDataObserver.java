/*
 * Keeps a HorizontalListView in step with its adapter. A change marks the data changed before
 * clearing state, an invalidation calls reset instead, and both release the touched child, redraw
 * and relayout.
 */
package com.model.sidebar.ui;

import android.database.DataSetObserver;

final class ListDataObserver extends DataSetObserver {
    final HorizontalListView list;

    ListDataObserver(HorizontalListView list) {
        this.list = list;
    }

    public final void onChanged() {
        HorizontalListView.markDataChanged(this.list);
        HorizontalListView.resetDataState(this.list);
        this.list.releaseTouchedChild();
        this.list.invalidate();
        this.list.requestLayout();
    }

    public final void onInvalidated() {
        HorizontalListView.resetDataState(this.list);
        this.list.releaseTouchedChild();
        this.list.reset();
        this.list.invalidate();
        this.list.requestLayout();
    }
}
