// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.view.KeyEvent;
import android.view.View;

public class FocusHelper {
    public static boolean handleAppsCustomizeKeyEvent(View v, int keyCode, KeyEvent e) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static boolean handleFolderKeyEvent(View v, int keyCode, KeyEvent e) {
        throw new UnsupportedOperationException("scaffold");
    }
}
