/*
 * Asks the running ShowBadgeListenerService to register its callback again, on API 21 and later
 * only when an instance exists; any exception is ignored.
 */
package com.model.notificationtoolbar;

import android.os.Build;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * Класс-обработчик, который повторно регистрирует колбэк ShowBadgeListenerService.
 */
final class ServiceRebindRunnable implements Runnable {

    final ToolbarHost host;

    ServiceRebindRunnable(ToolbarHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ShowBadgeListenerService.myService != null)
                ShowBadgeListenerService.myService.registerCallbackAgain();
        } catch (Exception ignored) {

        }
    }

}
