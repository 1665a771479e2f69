/*
 * Handles a tap on a "big" row by passing its title, path, type and summary to
 * FileActions.openBigFile, together with the CleanItem, the owning adapter, the group position and
 * the adapter's child lists.
 */
package com.calvetec.adapter;

import android.view.View;

import com.calvetec.util.FileActions;

final class BigClickListener implements View.OnClickListener
{
    final int groupPosition;
    final CleanItem item;
    final CleanupListAdapter adapter;
    
    BigClickListener(final CleanupListAdapter adapter, final CleanItem item, final int groupPosition) {
        this.adapter = adapter;
        this.item = item;
        this.groupPosition = groupPosition;
    }
    
    @Override
    public final void onClick(final View view) {
        FileActions.openBigFile(this.adapter.context, this.item.getTitle(), this.item.getPath(), this.item.getType(), this.item.getSummary(), this.item, this.adapter, this.groupPosition, this.adapter.children);
    }
}
