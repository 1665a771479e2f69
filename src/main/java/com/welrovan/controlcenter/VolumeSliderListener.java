/*
 * Slider callback that passes each new level to the panel's brightness total view and does nothing
 * else.
 */
package com.welrovan.controlcenter;

import controlbar.ControlBarView;

final class VolumeSliderListener implements ControlBarView.OnProgressChangeListener {
    final ControlCenterView panel;

    VolumeSliderListener(ControlCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(int level) {
        this.panel.brightnessTotalView.setLevel(level);
    }
}
