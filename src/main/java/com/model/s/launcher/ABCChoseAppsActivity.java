// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.app.Activity;
import android.content.ComponentName;

import java.util.ArrayList;

public class ABCChoseAppsActivity extends Activity {
    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> selected, String title, int requestCode) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> selected, String hiddenPkgs, String title, int requestCode) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void startActivityForPackageResult(Activity activity, String selectedPkgs, String title) {
        throw new UnsupportedOperationException("scaffold");
    }
}
