/*
 * Handles a change to an "apk" row's checkbox. It records the new state on the row's CleanItem and
 * moves JunkScanFragment.cleanedSize by the package size. It then sets the group's groupChecked
 * entry to whether every "apk" child is now checked and asks the adapter to redraw.
 */
package com.calvetec.adapter;

import android.widget.CompoundButton;

import com.calvetec.home.JunkScanFragment;

final class ApkCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final int groupPosition;
    final CleanItem item;
    final CleanupListAdapter adapter;
    
    ApkCheckListener(final CleanupListAdapter adapter, final CleanItem item, final int groupPosition) {
        this.adapter = adapter;
        this.item = item;
        this.groupPosition = groupPosition;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        this.item.setChecked(checked);
        if (checked) {
            // Uses the ApkInfo size, the same value GroupCheckListener adds and removes for "apk"
            // children, so ticking and unticking nets to zero.
            JunkScanFragment.cleanedSize += this.item.getApkInfo().getSize();
        }
        else {
            JunkScanFragment.cleanedSize -= this.item.getApkInfo().getSize();
        }
        // Starts true so a group whose children are all ticked stays true; a single unticked child
        // makes it false.
        boolean b = true;
        for (int i = 0; i < this.adapter.children.get(this.groupPosition).size(); ++i) {
            b = (b && this.adapter.children.get(this.groupPosition).get(i).get("apk").isChecked());
        }
        this.adapter.groupChecked[this.groupPosition] = b;
        this.adapter.notifyDataSetChanged();
    }
}
