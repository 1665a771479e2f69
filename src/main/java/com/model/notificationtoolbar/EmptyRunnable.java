package com.model.notificationtoolbar;

/**
 * Runnable that holds a NotificationCenterView; its run method does nothing when posted or
 * executed.
 */
final class EmptyRunnable implements Runnable {
    final NotificationCenterView view;

    EmptyRunnable(NotificationCenterView rootView) {
        this.view = rootView;
    }

    @Override
    public final void run() {
    }
}
