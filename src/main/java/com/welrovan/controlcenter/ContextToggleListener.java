/*
 * Check-box listener that saves the new checked state as the night-mode preference and then has
 * the panel refresh its state.
 */
package com.welrovan.controlcenter;

import android.widget.CompoundButton;

final class ContextToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ControlCenterView panel;

    ContextToggleListener(ControlCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Both arms of the conditional pass the same host context.
        Utils.ControlCenterPrefs.setNightModeEnabled(isChecked ? this.panel.hostContext : this.panel.hostContext, isChecked);
        this.panel.refreshPanelState();
    }
}
