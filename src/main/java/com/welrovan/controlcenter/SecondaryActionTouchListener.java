/*
 * Touch listener that, on ACTION_DOWN (action 0), asks the panel for write-settings permission and
 * returns that result as the consumed flag; every other action returns false.
 */
package com.welrovan.controlcenter;

import android.view.MotionEvent;
import android.view.View;

final class SecondaryActionTouchListener implements View.OnTouchListener {
    final ControlCenterView panel;

    SecondaryActionTouchListener(ControlCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return event.getAction() == 0?this.panel.requestWriteSettingsPermission():false;
    }
}
