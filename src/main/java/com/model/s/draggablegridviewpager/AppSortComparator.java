/*
 * Orders AppInfo objects by the sIndex of their stored sort entries in the activity's appSortMap,
 * for the Collections.sort call in onCreate. Apps with no entry sort after those that have one.
 * The first time such an app is compared, a new entry is built and queued in the activity's
 * newApps, which initSortApps then stores.
 */
package com.model.s.draggablegridviewpager;

import com.model.s.launcher.AppInfo;
import com.model.s.launcher.data.DrawerResortManager;

import java.util.Comparator;

final class AppSortComparator implements Comparator {
    final DraggableGridViewPagerTestActivity activity;

    AppSortComparator(final DraggableGridViewPagerTestActivity activity) {
        this.activity = activity;
    }

    // Apps without a stored sort entry are queued in newApps at the end of the order.
    private int compareApps(final AppInfo appInfo, final AppInfo appInfo2) {
        try {
            // Both lookups use the flattened component name, the same key that indexSortApps and
            // OnItemMoveListener use for appSortMap.
            final DrawerResortManager.SortApps sortApps = this.activity.appSortMap.get(appInfo.componentName.flattenToString());
            final DrawerResortManager.SortApps sortApps2 = this.activity.appSortMap.get(appInfo2.componentName.flattenToString());
            if (sortApps == null) {
                final DrawerResortManager.SortApps sortApps3 = new DrawerResortManager.SortApps();
                sortApps3.sAppName = appInfo.title.toString();
                sortApps3.sComponentName = appInfo.componentName.flattenToString();
                // New entries take indexes above every stored one in queue order; for example,
                // maxSortIndex 20 with two apps already queued gives 23.
                sortApps3.sIndex = this.activity.maxSortIndex + this.activity.newApps.size() + 1;
                // An app already queued by an earlier comparison is not queued twice, because the
                // sort compares each app many times.
                for (final DrawerResortManager.SortApps sortApps4 : this.activity.newApps) {
                    if (sortApps4.sComponentName.equals(sortApps3.sComponentName)) {
                        return sortApps2 == null ? 0 : 1;
                    }
                }
                this.activity.newApps.add(sortApps3);
                // Unknown apps come after the known ones and compare equal among themselves.
                return sortApps2 == null ? 0 : 1;
            } else if (sortApps2 == null) {
                // Only the second app lacks an entry, so the first one sorts ahead of it; the
                // missing entry is queued the same way as above.
                final DrawerResortManager.SortApps sortApps5 = new DrawerResortManager.SortApps();
                sortApps5.sAppName = appInfo2.title.toString();
                sortApps5.sComponentName = appInfo2.componentName.flattenToString();
                sortApps5.sIndex = this.activity.maxSortIndex + this.activity.newApps.size() + 1;
                for (final DrawerResortManager.SortApps sortApps6 : this.activity.newApps) {
                    if (sortApps6.sComponentName.equals(sortApps5.sComponentName)) {
                        return -1;
                    }
                }
                this.activity.newApps.add(sortApps5);
                return -1;
            } else if (sortApps.sIndex > sortApps2.sIndex) {
                return 1;
            } else if (sortApps.sIndex == sortApps2.sIndex) {
                return 0;
            }
        } catch (Exception ex) {
            // Any exception during the lookups makes the pair compare equal instead of aborting
            // the whole sort.
            return 0;
        }
        return -1;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        return this.compareApps((AppInfo) o, (AppInfo) o2);
    }
}
