/*
 * Applies a drag from position from to position to in the sort grid. Every known app in the
 * affected span gets its sIndex set to its new position and is queued in the activity's
 * changedApps; then the app is moved in the adapter's list. Apps with no entry in appSortMap are
 * moved but not recorded.
 */
package com.model.s.draggablegridviewpager;

import com.model.s.launcher.AppInfo;
import com.model.s.launcher.data.DrawerResortManager;

final class OnItemMoveListener implements DraggableGridViewPager.OnRearrangeListener {
    final DraggableGridViewPagerTestActivity activity;

    OnItemMoveListener(final DraggableGridViewPagerTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRearrange(final int from, final int to) {
        if (this.activity.adapter != null) {
            final AppInfo appInfo = this.activity.adapter.getAppInfo(from);
            final String flattenToString = appInfo.componentName.flattenToString();
            final DrawerResortManager.SortApps sortApps = this.activity.appSortMap.get(flattenToString);
            if (sortApps != null) {
                sortApps.sIndex = to;
                this.activity.changedApps.add(sortApps);
            }
            // Moving back, for example from 5 to 2: the dragged app gets 2, and the apps at 4, 3
            // and 2 shift to 5, 4 and 3.
            if (from > to) {
                for (int i = from - 1; i > to - 1; --i) {
                    final DrawerResortManager.SortApps sortApps2 = this.activity.appSortMap.get(this.activity.adapter.getAppInfo(i).componentName.flattenToString());
                    if (sortApps2 != null) {
                        sortApps2.sIndex = i + 1;
                        this.activity.changedApps.add(sortApps2);
                    }
                }
            } else {
                // Moving forward, for example from 1 to 4: the apps at 2, 3 and 4 shift to 1, 2
                // and 3. When from equals to, this loop does not run.
                for (int j = from + 1; j < to + 1; ++j) {
                    final AppInfo appInfo2 = this.activity.adapter.getAppInfo(j);
                    final DrawerResortManager.SortApps sortApps3 = this.activity.appSortMap.get(appInfo2.componentName.flattenToString());
                    if (sortApps3 != null) {
                        sortApps3.sIndex = j - 1;
                        this.activity.changedApps.add(sortApps3);
                    }
                }
            }
            // The loops above read positions from the unchanged list, so the move must come after
            // them. Automatic notification is turned off, and one notifyDataSetChanged follows the
            // remove and reinsert.
            this.activity.adapter.setNotifyOnChange(false);
            this.activity.adapter.removeAppInfo(appInfo);
            this.activity.adapter.insertAppInfo(appInfo, to);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
