package com.model.notificationtoolbar;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards every touch on the toolbar to NotificationCenterView.dispatchTouch with the panel
 * rather than the touched child. It consumes the event so later events of the gesture keep
 * arriving.
 */
final class ToolbarTouchListener implements View.OnTouchListener {
    final NotificationCenterView view;

    ToolbarTouchListener(NotificationCenterView rootView) {
        this.view = rootView;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        NotificationCenterView.dispatchTouch(this.view, motionEvent);
        return true;
    }
}
