/*
 * Slider callback that pushes each level to the panel's brightness control view and then has the
 * panel update its brightness icon for that level.
 */
package com.welrovan.controlcenter;

import controlbar.ControlBarView;

final class BrightnessSliderListener implements ControlBarView.OnProgressChangeListener {
    final ControlCenterView panel;

    BrightnessSliderListener(ControlCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(int level) {
        this.panel.brightnessControlView.setLevel(level);
        this.panel.updateBrightnessIcon(level);
    }
}
