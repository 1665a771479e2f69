/*
 * Keeps a "big" row's CleanItem, the shared JunkScanFragment.cleanedSize total and the group's
 * all-checked flag in step when the row's checkbox changes. CleanupListAdapter.updateBigState
 * recomputes the flag and notifyDataSetChanged redraws the list.
 */
package com.calvetec.adapter;

import android.widget.CompoundButton;

import com.calvetec.home.JunkScanFragment;

final class BigCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final int groupPosition;
    final CleanItem item;
    final CleanupListAdapter adapter;
    
    BigCheckListener(final CleanupListAdapter adapter, final CleanItem item, final int groupPosition) {
        this.adapter = adapter;
        this.item = item;
        this.groupPosition = groupPosition;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        if (checked) {
            this.item.setChecked(true);
            // Adds item.getSize(), the same value GroupCheckListener adds and removes for "big"
            // children, so the total matches whichever path toggles the item.
            JunkScanFragment.cleanedSize += this.item.getSize();
            this.adapter.updateBigState(this.groupPosition, this.adapter.children);
            this.adapter.notifyDataSetChanged();
        }
        else {
            this.item.setChecked(checked);
            JunkScanFragment.cleanedSize -= this.item.getSize();
        }
        this.adapter.updateBigState(this.groupPosition, this.adapter.children);
        this.adapter.notifyDataSetChanged();
    }
}
