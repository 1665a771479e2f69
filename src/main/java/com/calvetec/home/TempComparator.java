/*
 * Orders AppItems by usage, largest first; equal usages compare as 0.
 */
package com.calvetec.home;

import com.calvetec.data.AppItem;

import java.util.Comparator;

final class TempComparator implements Comparator {
    final CoolFragment.CoolHandler handler;

    TempComparator(CoolFragment.CoolHandler coolHandler) {
        this.handler = coolHandler;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        AppItem appInfo1 = (AppItem) obj;
        AppItem appInfo2 = (AppItem) obj2;
        // Returning 1 when the second item is larger puts it first, so usages 2 and 7 sort as 7,
        // 2.
        if (appInfo2.usage > appInfo1.usage) {
            return 1;
        }
        return appInfo2.usage == appInfo1.usage ? 0 : -1;
    }
}
