/*
 * Toggle switch that runs its base click or long-click behavior and then closes the control panel
 * in both cases.
 */
package com.welrovan.controlcenter;

import android.content.Context;

import switchbutton.ToggleSwitch;

final class ToggleSwitchListener extends ToggleSwitch {
    final ControlCenterView panel;

    ToggleSwitchListener(ControlCenterView panel, Context context) {
        super(context);
        this.panel = panel;
    }

    @Override
    public final void onSwitchClicked() {
        // The super call comes first, so the toggle's own action runs before the panel closes.
        super.onSwitchClicked();
            this.panel.closePanel();

    }

    @Override
    public final void onSwitchLongClicked() {
        super.onSwitchLongClicked();
        this.panel.closePanel();
    }
}
