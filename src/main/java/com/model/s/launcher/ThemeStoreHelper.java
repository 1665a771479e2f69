// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.app.Activity;

public class ThemeStoreHelper {
    public static void startDrawerGiftBox(Activity activity) {
        throw new UnsupportedOperationException("scaffold");
    }
}
