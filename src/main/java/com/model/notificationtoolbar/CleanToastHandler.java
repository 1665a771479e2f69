/*
 * Drives a CleanToastView from handler messages: what 1 shows it, 2 hides it, 3 removes it at once
 * through the static removeNow, and any other code is ignored.
 */
package com.model.notificationtoolbar;

import android.os.Handler;
import android.os.Message;

final class CleanToastHandler extends Handler {

    final CleanToastView toastView;

    CleanToastHandler(CleanToastView toast) {
        toastView = toast;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            toastView.show();
            break;

        case 2:
            toastView.hide();
            return;

        case 3:
            CleanToastView.removeNow(toastView);
            break;
        }
    }
}
