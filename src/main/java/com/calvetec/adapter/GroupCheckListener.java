/*
 * Handles a tap on a group's checkbox by inverting that group's groupChecked entry and pushing the
 * new state down to its children while keeping JunkScanFragment.cleanedSize consistent. Group 0
 * counts as one unit, so its whole GroupInfo size is added or removed. Groups 1 to 3 and any group
 * above 3 walk their child maps under "temp", "apk", "big" or "otherCache". They change only
 * children whose state differs, adding or subtracting each size with the same getter its per-row
 * listener uses. The list is redrawn at the end so child checkboxes show the new states.
 */
package com.calvetec.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calvetec.home.JunkScanFragment;

final class GroupCheckListener implements View.OnClickListener
{
    final int groupPosition;
    final CleanupListAdapter adapter;
    
    GroupCheckListener(final CleanupListAdapter adapter, final int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }
    
    @Override
    public final void onClick(final View view) {
        final StringBuilder sb = new StringBuilder("onClick:getGroupView  groupPosition=");
        sb.append(this.groupPosition);
        // The cast holds because the adapter registers this listener only on a group row's
        // checkbox.
        final CheckBox checkBox = (CheckBox)view;
        this.adapter.groupChecked[this.groupPosition] = !this.adapter.groupChecked[this.groupPosition];
        // This is a click listener, so the box has already toggled itself; clearing any
        // checked-change listener and then calling setChecked forces the box to match the flipped
        // model value without side effects.
        checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
        checkBox.setChecked(this.adapter.groupChecked[this.groupPosition]);
        // From here the branches act on the value just flipped: true pushes checks down, false
        // clears them.
        if (this.adapter.groupChecked[this.groupPosition]) {
            if (this.groupPosition == 0) {
                // Group 0 rows carry no checkboxes, so the whole GroupInfo size is counted, the
                // same amount the adapter constructor adds when it pre-checks this group.
                JunkScanFragment.cleanedSize += this.adapter.groups.get(0).get("group").size;
            }
            else if (this.groupPosition == 1) {
                for (int i = 0; i < this.adapter.children.get(this.groupPosition).size(); ++i) {
                    // Only unchecked children are added, so a child already counted by its own row
                    // listener is not counted twice: with sizes 10 and 20 and the 20 already
                    // ticked, only 10 is added.
                    if (!this.adapter.children.get(this.groupPosition).get(i).get("temp").isChecked()) {
                        JunkScanFragment.cleanedSize += this.adapter.children.get(this.groupPosition).get(i).get("temp").getSize();
                        this.adapter.children.get(this.groupPosition).get(i).get("temp").setChecked(true);
                    }
                }
            }
            else if (this.groupPosition == 2) {
                for (int i = 0; i < this.adapter.children.get(this.groupPosition).size(); ++i) {
                    if (!this.adapter.children.get(this.groupPosition).get(i).get("apk").isChecked()) {
                        this.adapter.children.get(this.groupPosition).get(i).get("apk").setChecked(true);
                        // The "apk" size comes from ApkInfo, matching ApkCheckListener.
                        JunkScanFragment.cleanedSize += this.adapter.children.get(this.groupPosition).get(i).get("apk").getApkInfo().getSize();
                    }
                }
            }
            else if (this.groupPosition == 3) {
                final CleanupListAdapter adapter = this.adapter;
                final CleanupListAdapter adapter2 = this.adapter;
                final int groupPosition = this.groupPosition;
                // flips the state and back again, leaving it unchanged
                adapter2.groupChecked[groupPosition] = !this.adapter.groupChecked[this.groupPosition];
                checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
                checkBox.setChecked(this.adapter.groupChecked[this.groupPosition]);
                adapter.groupChecked[groupPosition] = !adapter.groupChecked[groupPosition];
                checkBox.setChecked(this.adapter.groupChecked[this.groupPosition]);
                for (int i = 0; i < this.adapter.children.get(this.groupPosition).size(); ++i) {
                    if (!this.adapter.children.get(this.groupPosition).get(i).get("big").isChecked()) {
                        this.adapter.children.get(this.groupPosition).get(i).get("big").setChecked(true);
                        JunkScanFragment.cleanedSize += this.adapter.children.get(this.groupPosition).get(i).get("big").getSize();
                    }
                }
                this.adapter.notifyDataSetChanged();
            }
            else if (this.groupPosition > 3) {
                // "otherCache" sizes come from the OtherCacheEntry, as in OtherCacheClickListener.
                for (int i = 0; i < this.adapter.children.get(this.groupPosition).size(); ++i) {
                    if (!this.adapter.children.get(this.groupPosition).get(i).get("otherCache").isChecked()) {
                        this.adapter.children.get(this.groupPosition).get(i).get("otherCache").setChecked(true);
                        JunkScanFragment.cleanedSize += this.adapter.children.get(this.groupPosition).get(i).get("otherCache").getOtherCacheEntry().getSize();
                    }
                }
            }
        }
        else if (this.groupPosition == 0) {
            // Unchecking subtracts the same GroupInfo size that checking added.
            JunkScanFragment.cleanedSize -= this.adapter.groups.get(0).get("group").size;
        }
        else if (this.groupPosition == 1) {
            for (int i = 0; i < this.adapter.children.get(this.groupPosition).size(); ++i) {
                // Only checked children are subtracted and cleared, mirroring the checking branch.
                if (this.adapter.children.get(this.groupPosition).get(i).get("temp").isChecked()) {
                    JunkScanFragment.cleanedSize -= this.adapter.children.get(this.groupPosition).get(i).get("temp").getSize();
                    this.adapter.children.get(this.groupPosition).get(i).get("temp").setChecked(false);
                }
            }
        }
        else if (this.groupPosition == 2) {
            for (int i = 0; i < this.adapter.children.get(this.groupPosition).size(); ++i) {
                if (this.adapter.children.get(this.groupPosition).get(i).get("apk").isChecked()) {
                    this.adapter.children.get(this.groupPosition).get(i).get("apk").setChecked(false);
                    JunkScanFragment.cleanedSize -= this.adapter.children.get(this.groupPosition).get(i).get("apk").getApkInfo().getSize();
                }
            }
        }
        else if (this.groupPosition == 3) {
            for (int i = 0; i < this.adapter.children.get(this.groupPosition).size(); ++i) {
                if (this.adapter.children.get(this.groupPosition).get(i).get("big").isChecked()) {
                    this.adapter.children.get(this.groupPosition).get(i).get("big").setChecked(false);
                    JunkScanFragment.cleanedSize -= this.adapter.children.get(this.groupPosition).get(i).get("big").getSize();
                }
            }
        }
        else if (this.groupPosition > 3) {
            for (int i = 0; i < this.adapter.children.get(this.groupPosition).size(); ++i) {
                if (this.adapter.children.get(this.groupPosition).get(i).get("otherCache").isChecked()) {
                    this.adapter.children.get(this.groupPosition).get(i).get("otherCache").setChecked(false);
                    JunkScanFragment.cleanedSize -= this.adapter.children.get(this.groupPosition).get(i).get("otherCache").getOtherCacheEntry().getSize();
                }
            }
        }
        // Redraws so getGroupView and getChildView rebuild every row from the updated flags.
        this.adapter.notifyDataSetChanged();
    }
}
