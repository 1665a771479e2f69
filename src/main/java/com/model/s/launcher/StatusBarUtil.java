// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.app.Activity;

public class StatusBarUtil {
    public static void setStatusBarAutoHide(Activity activity, int flags) {
        throw new UnsupportedOperationException("scaffold");
    }
}
