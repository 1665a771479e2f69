/*
 * Closes the sidebar on a touch-down that reaches its outer container while it is shown, and
 * consumes that touch; other actions, or a hidden sidebar, return false.
 */
package com.model.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class SidebarOutsideTouchListener
        implements View.OnTouchListener {
    final SidebarWindow sidebar;

    SidebarOutsideTouchListener(SidebarWindow sidebar) {
        this.sidebar = sidebar;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (sidebar.shown) {
                sidebar.controller.closeSidebar();
                return true;
            }
        }
        return false;
    }
}
