package com.model.s.launcher;

import android.app.Activity;

import com.model.s.analytics.StatReporter;
import com.welrovan.theme.store.KKStoreTabHostActivity;

/** The drawer's gift box: it opens the theme store on its themes. */
public class ThemeStoreHelper {

    public static void startDrawerGiftBox(Activity activity) {
        KKStoreTabHostActivity.startStore(activity, KKStoreTabHostActivity.TAB_THEME, 0, false);
        StatReporter.reportTypedStat(activity, "DrawerMenu", "giftBox");
    }
}
