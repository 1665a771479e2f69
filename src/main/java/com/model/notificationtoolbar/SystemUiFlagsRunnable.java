package com.model.notificationtoolbar;

/**
 * Posted runnable that applies fullscreen system UI flags to the panel. Any exception from
 * setSystemUiVisibility is swallowed.
 */
final class SystemUiFlagsRunnable implements Runnable {
    final NotificationCenterView view;

    SystemUiFlagsRunnable(NotificationCenterView rootView) {
        this.view = rootView;
    }


    @Override
    public final void run() {
        try {
            // Immersive sticky fullscreen, hiding status and navigation bars
            this.view.setSystemUiVisibility(3846);
        } catch (Exception e) {
        }
    }
}
