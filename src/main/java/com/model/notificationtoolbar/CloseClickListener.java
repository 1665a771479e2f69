package com.model.notificationtoolbar;

import android.view.View;

/**
 * Collapses the notification center when its close control is clicked, by calling
 * setExpanded(false) on the held view.
 */
final class CloseClickListener implements View.OnClickListener {
    final NotificationCenterView view;

    CloseClickListener(NotificationCenterView notificationCenterView) {
        this.view = notificationCenterView;
    }


    @Override
    public final void onClick(View view) {
        this.view.setExpanded(false);

    }
}
