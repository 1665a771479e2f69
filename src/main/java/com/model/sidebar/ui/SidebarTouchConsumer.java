/*
 * Touch listener on the sidebar's own content view; it always returns false and never consumes a
 * touch, so the view and its parents still handle it.
 */
package com.model.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class SidebarTouchConsumer
        implements View.OnTouchListener {
    final SidebarWindow sidebar;

    SidebarTouchConsumer(SidebarWindow sidebarwindow) {
        sidebar = sidebarwindow;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        return false;
    }
}
