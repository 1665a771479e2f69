/*
 * Reattaches the service's touch strip to the window manager, removing it first so it is never
 * added twice. It then shows the control center panel and reattaches the notification center,
 * where they exist. A failed remove or add is printed and does not stop the steps after it.
 */
package com.model.notificationtoolbar;

import android.view.WindowManager;

final class ServiceRefreshRunnable implements Runnable {

    final OverlayService service;

    ServiceRefreshRunnable(OverlayService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // The window manager is fetched from the service itself on the first run and kept after
        // that.
        if (service.windowManager == null) {
            service.windowManager = (WindowManager) service.getSystemService("window");
        }

        if (service.touchStrip != null) {
            try {
                service.windowManager.removeView(service.touchStrip);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                service.windowManager.addView(service.touchStrip, service.touchStrip.getLayoutParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (service.controlCenter != null) {
            service.controlCenter.showPanel();
        }

        if (service.notificationCenter != null) {
            service.notificationCenter.reattachWindow();
        }
    }
}
