// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.app.Activity;

public class HideAppsShowActivity extends Activity {
    public static boolean isHideAppsShow;

    public static void startActivity(Activity activity, int requestCode) {
        throw new UnsupportedOperationException("scaffold");
    }
}
