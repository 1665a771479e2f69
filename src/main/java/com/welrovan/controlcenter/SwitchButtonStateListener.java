/*
 * State switch that, on a tap, runs the base switch behavior and then closes the control panel;
 * long taps keep the base behavior unchanged.
 */
package com.welrovan.controlcenter;

import android.content.Context;

import switchbutton.StateSwitch;

final class SwitchButtonStateListener extends StateSwitch {
    final ControlCenterView panel;

    SwitchButtonStateListener(ControlCenterView panel, Context context) {
        super(context);
        this.panel = panel;
    }

    @Override
    public final void onSwitchClicked() {
        super.onSwitchClicked();
        this.panel.closePanel();
    }
}
