/*
 * Dismisses the stored popup when run and swallows any exception that dismiss throws, so a run
 * after the popup's window is gone raises nothing.
 */
package com.welrovan.controlcenter;

import android.widget.PopupWindow;

final class DismissPopupRunnable implements Runnable {

    private final ControlCenterView panel;

    private final PopupWindow popupWindow;

    DismissPopupRunnable(ControlCenterView panel, PopupWindow popupWindow) {
        this.panel = panel;
        this.popupWindow = popupWindow;
    }

    public final void run() {
        try {
            popupWindow.dismiss();
        } catch (Exception e) {
            return;
        }
    }
}
