// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class AppsSelectActivity extends Activity {
    public static void startAppsSelectActivityByFreeStyleWidget(Context context, int layoutMode, int id, String action, ArrayList apps, int count) {
        throw new UnsupportedOperationException("scaffold");
    }
}
