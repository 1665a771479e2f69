/*
 * Attaches the overlay's current touch strip to whichever container the mode flag selects. It
 * removes the strip first, so a repeated run never adds the same view twice; that removal can
 * throw when the strip is not yet attached, and the exception is only printed. In window-manager
 * mode it also shows the control center panel, and in both modes it reattaches the notification
 * center window.
 */
package com.model.notificationtoolbar;

import android.view.WindowManager;

final class OverlayRefreshRunnable implements Runnable {

    final NotificationOverlayManager overlay;

    OverlayRefreshRunnable(NotificationOverlayManager overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        // The mode flag is static, so its value is read when this task runs, not when show()
        // posted it.
        if (NotificationOverlayManager.useWindowManager) {
            if (overlay.windowManager == null) {
                overlay.windowManager = (WindowManager) overlay.context.getSystemService("window");
            }
            if (overlay.touchArea != null) {
                try {
                    overlay.windowManager.removeView(overlay.touchArea);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The strip reuses the layout params built in show(), which match the chosen
                    // container.
                    overlay.windowManager.addView(overlay.touchArea, overlay.touchArea.getLayoutParams());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (overlay.controlCenter != null) {
                overlay.controlCenter.showPanel();
            }
        } else if (overlay.touchArea != null) {
            try {
                overlay.dragLayer.removeView(overlay.touchArea);
            } catch (Exception ignored) {
            }
            try {
                overlay.dragLayer.addView(overlay.touchArea, overlay.touchArea.getLayoutParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (overlay.notificationCenter != null) {
            overlay.notificationCenter.reattachWindow();
        }
    }
}
