/*
 * Closes the sidebar when the back key is first pressed while the sidebar is shown, and consumes
 * that key press; key repeats, other keys and a hidden sidebar pass through with false.
 */
package com.model.sidebar.ui;

import android.view.KeyEvent;
import android.view.View;

final class SidebarKeyListener
        implements View.OnKeyListener {
    final SidebarWindow sidebar;

    SidebarKeyListener(SidebarWindow sidebar) {
        this.sidebar = sidebar;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. The container only receives keys once onShowDone
        // has given it focus.
        if (keyCode == 4 && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((event.getRepeatCount() == 0)
                    && sidebar.shown) {
                sidebar.controller.closeSidebar();
                return true;
            }
        }
        return false;
    }
}
