/*
 * Forwards folder key events to FocusHelper, whose result decides whether the key is consumed.
 */
package com.model.s.launcher;

import android.view.KeyEvent;
import android.view.View;

final class FolderKeyEventListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return FocusHelper.handleFolderKeyEvent(v, keyCode, event);
    }
}
