/*
 * Every touch event on the attached view runs the panel's back handling; returning false leaves
 * the event unconsumed.
 */
package com.welrovan.controlcenter;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {

    private final ControlCenterView panel;

    OutsideTouchListener(ControlCenterView panel) {
        this.panel = panel;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        panel.handleBack();
        return false;
    }
}
