package com.model.notificationtoolbar;

import com.model.s.launcher.util.FlashlightManagerListener;

/**
 * Receives a torch state reading and posts a FlashlightIconUpdater to the view, so the icon
 * mirrors the state and is updated on the view's thread.
 */
final class FlashlightStateListener implements FlashlightManagerListener {
    final NotificationCenterView view;

    FlashlightStateListener(NotificationCenterView rootView) {
        this.view = rootView;
    }

    @Override
    public final void result(boolean z) {
        this.view.post(new FlashlightIconUpdater(this, z));
    }
}
