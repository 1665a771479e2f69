/*
 * Handles a change to a "temp" row's checkbox. It copies the new state into the CleanItem and adds
 * or subtracts the item's size from JunkScanFragment.cleanedSize. It then marks the group checked
 * only when every "temp" child is checked and redraws the list.
 */
package com.calvetec.adapter;

import android.widget.CompoundButton;

import com.calvetec.home.JunkScanFragment;

final class TempCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final int groupPosition;
    final CleanItem item;
    final CleanupListAdapter adapter;
    
    TempCheckListener(final CleanupListAdapter adapter, final CleanItem item, final int groupPosition) {
        this.adapter = adapter;
        this.item = item;
        this.groupPosition = groupPosition;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        this.item.setChecked(checked);
        if (checked) {
            JunkScanFragment.cleanedSize += this.item.getSize();
        }
        else {
            JunkScanFragment.cleanedSize -= this.item.getSize();
        }
        // An empty group leaves this true, so its group box shows as checked.
        boolean b = true;
        for (int i = 0; i < this.adapter.children.get(this.groupPosition).size(); ++i) {
            b = (b && this.adapter.children.get(this.groupPosition).get(i).get("temp").isChecked());
        }
        this.adapter.groupChecked[this.groupPosition] = b;
        this.adapter.notifyDataSetChanged();
    }
}
