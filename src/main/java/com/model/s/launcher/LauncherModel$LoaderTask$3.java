package com.model.s.launcher;

import java.util.Comparator;

final class LauncherModel$LoaderTask$3
implements Comparator {
    final LauncherModel.LoaderTask this$1;

    LauncherModel$LoaderTask$3(LauncherModel.LoaderTask task) {
        this.this$1 = task;
    }

    @Override
    public final int compare(Object object, Object object2) {
        ItemInfo itemInfo = (ItemInfo)object;
        ItemInfo itemInfo2 = (ItemInfo)object2;
        // Orders by container alone. Items in the same container compare as equal.
        return (int)(itemInfo.container - itemInfo2.container);
    }
}
