/*
 * Expands the group whose collapsed row was clicked by storing its index in the adapter and
 * rebinding the whole list. It turns the clicked position back into a group index with the
 * adapter's own layout arithmetic: the header at 0, n loose notifications, a title row, then the
 * groups.
 */
package com.model.notificationtoolbar;

import android.util.Log;
import android.view.View;

final class GroupExpandClickListener implements View.OnClickListener {
    final ItemClearListener.GroupHolder holder;
    final ItemClearListener adapter;

    GroupExpandClickListener(ItemClearListener.GroupHolder holder,
                             ItemClearListener adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Skips the header row and the -1 that a holder reports while it is not bound.
        if (holder.getAdapterPosition() > 0) {
            try {
                if (adapter.expandedGroup == -1 || adapter.groups.size() <= adapter.expandedGroup) {
                    // With nothing expanded, group k sits at position n + 2 + k, so n = 2 and
                    // position 5 give group 1.
                    adapter.expandedGroup = (holder.getAdapterPosition() - 1) - adapter.notifications.size() - 1;
                    adapter.notifyDataSetChanged();
                } else {
                    boolean expandOtherGroup =
                            (adapter.expandedGroup + 1) + adapter.notifications.size() + 1 < holder.getAdapterPosition();
                    if (expandOtherGroup) {
                        // Past the expanded block, group rows shift down by its notification
                        // count: n = 2 with group 1 expanded holding 3 notifications turns
                        // position 9 into 9 - 1 - 2 - 1 - 3 = 2.
                        adapter.expandedGroup = (((holder.getAdapterPosition() - 1)
                                - adapter.notifications.size()) - 1
                                - adapter.groups.get(adapter.expandedGroup).getCount());
                        adapter.notifyDataSetChanged();
                        if (adapter.callback != null) {
                            // Passes n + 2 + the new index, which is where the newly expanded
                            // group's title row now sits.
                            adapter.callback.onCountChanged(adapter.notifications.size() + 1
                                    + 1 + adapter.expandedGroup);
                        }
                    } else {
                        adapter.expandedGroup = (holder.getAdapterPosition() - 1)
                                - adapter.notifications.size() - 1;
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                Log.e("测试", "error expand groupItem", e);
            }
        }
    }
}
