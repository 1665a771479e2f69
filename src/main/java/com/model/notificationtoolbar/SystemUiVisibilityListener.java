package com.model.notificationtoolbar;

import android.view.View;

/**
 * Calls refreshLayout on the panel whenever the system bars' visibility changes; the new flag
 * value itself is ignored.
 */
final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final NotificationCenterView view;

    SystemUiVisibilityListener(NotificationCenterView rootView) {
        this.view = rootView;
    }


    @Override
    public final void onSystemUiVisibilityChange(int flags) {

        this.view.refreshLayout();
    }
}
