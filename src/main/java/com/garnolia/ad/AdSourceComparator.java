/*
 * Orders ads so that those whose source equals the manager's prioritySource, read at compare time,
 * come first. Equal sources compare as 0, and any other pair returns 1.
 */
package com.garnolia.ad;

import android.text.TextUtils;

import java.util.Comparator;

final class AdSourceComparator implements Comparator {
    final AdManager manager;

    AdSourceComparator(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        BaseAd ad1 = (BaseAd) o1;
        BaseAd ad2 = (BaseAd) o2;
        if (TextUtils.equals(ad1.source, ad2.source)) {
            return 0;
        }
        if (TextUtils.equals(ad1.source, manager.prioritySource)) {
            return -1;
        }
        return 1;
    }
}
