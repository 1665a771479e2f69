/*
 * Orders ItemInfo objects by ascending container id, subtracting the two long container values and
 * narrowing the difference to int.
 */
package com.model.s.launcher;

import java.util.Comparator;

final class LauncherModelLoaderTaskContainerComparator
implements Comparator {
    final LauncherModel.LoaderTask loaderTask;

    LauncherModelLoaderTaskContainerComparator(LauncherModel.LoaderTask task) {
        this.loaderTask = task;
    }

    @Override
    public final int compare(Object object, Object object2) {
        ItemInfo itemInfo = (ItemInfo)object;
        ItemInfo itemInfo2 = (ItemInfo)object2;
        return (int)(itemInfo.container - itemInfo2.container);
    }
}
