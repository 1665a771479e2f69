/*
 * Handles a tap on a "temp" row by forwarding its title and summary to FileActions.openTempFile,
 * together with the CleanItem, the owning adapter, the group position and the adapter's child
 * lists.
 */
package com.calvetec.adapter;

import android.view.View;

import com.calvetec.util.FileActions;

final class TempClickListener implements View.OnClickListener
{
    final int groupPosition;
    final CleanItem item;
    final CleanupListAdapter adapter;
    
    TempClickListener(final CleanupListAdapter adapter, final CleanItem item, final int groupPosition) {
        this.adapter = adapter;
        this.item = item;
        this.groupPosition = groupPosition;
    }
    
    @Override
    public final void onClick(final View view) {
        FileActions.openTempFile(this.adapter.context, this.item.getTitle(), this.item.getSummary(), this.item, this.adapter, this.groupPosition, this.adapter.children);
    }
}
