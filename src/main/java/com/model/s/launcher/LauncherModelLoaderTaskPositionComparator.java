/*
 * Sorts ItemInfo objects by a single linear position key built from the DeviceProfile grid's
 * column and row counts.
 */
package com.model.s.launcher;

import java.util.Comparator;

final class LauncherModelLoaderTaskPositionComparator
implements Comparator {
    final LauncherModel.LoaderTask loaderTask;
    final DeviceProfile grid;

    LauncherModelLoaderTaskPositionComparator(LauncherModel.LoaderTask task, DeviceProfile deviceProfile) {
        this.loaderTask = task;
        this.grid = deviceProfile;
    }

    // Orders items by container, then screen, then row, then column.
    @Override
    public final int compare(Object object, Object object2) {
        ItemInfo itemInfo = (ItemInfo)object;
        ItemInfo itemInfo2 = (ItemInfo)object2;
        int n = (int)this.grid.numColumns;
        int n2 = (int)this.grid.numRows * n;
        long l = itemInfo.container;
        // In the key, each container is given room for six screens' worth of cells. For example,
        // with 4 columns and 5 rows, n2 is 20 and l3 is 120. An item in container -100 at screen
        // 1, cellY 2 and cellX 3 then gets -12000 + 20 + 8 + 3 = -11969.
        long l3 = n2 * 6;
        long l2 = itemInfo.screenId;
        long l4 = n2;
        return (int)(l * l3 + l2 * l4 + itemInfo.cellY * n + itemInfo.cellX
                - (itemInfo2.container * l3 + itemInfo2.screenId * l4 + itemInfo2.cellY * n + itemInfo2.cellX));
    }
}
