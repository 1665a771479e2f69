/*
 * Toggles an "otherCache" row on each tap, on the row or its checkbox, since the adapter attaches
 * this listener to both. It flips the CleanItem and moves JunkScanFragment.cleanedSize by the
 * cache entry's size. It then recomputes the group's all-checked flag and redraws.
 */
package com.calvetec.adapter;

import android.view.View;

import com.calvetec.home.JunkScanFragment;

final class OtherCacheClickListener implements View.OnClickListener
{
    final int groupPosition;
    final CleanItem item;
    final OtherCacheEntry cacheInfo;
    final CleanupListAdapter adapter;
    
    OtherCacheClickListener(final CleanupListAdapter adapter, final CleanItem item, final OtherCacheEntry cacheInfo, final int groupPosition) {
        this.adapter = adapter;
        this.item = item;
        this.cacheInfo = cacheInfo;
        this.groupPosition = groupPosition;
    }
    
    @Override
    public final void onClick(final View view) {
        // Flips the model value rather than reading the checkbox, so a tap on the row and a tap on
        // the box have the same effect.
        this.item.setChecked(!this.item.isChecked());
        if (this.item.isChecked()) {
            JunkScanFragment.cleanedSize += this.cacheInfo.getSize();
        }
        else {
            JunkScanFragment.cleanedSize -= this.cacheInfo.getSize();
        }
        boolean b = true;
        for (int i = 0; i < this.adapter.children.get(this.groupPosition).size(); ++i) {
            b = (b && this.adapter.children.get(this.groupPosition).get(i).get("otherCache").isChecked());
        }
        this.adapter.groupChecked[this.groupPosition] = b;
        this.adapter.notifyDataSetChanged();
    }
}
