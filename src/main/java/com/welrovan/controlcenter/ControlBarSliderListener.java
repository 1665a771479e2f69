/*
 * Slider callback that only refreshes the ringtone volume icon for each new level through the
 * panel's shared icon updater; it sets no volume.
 */
package com.welrovan.controlcenter;

import controlbar.ControlBarView;

final class ControlBarSliderListener implements ControlBarView.OnProgressChangeListener {
    final ControlCenterView panel;

    ControlBarSliderListener(ControlCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(int level) {
        this.panel.updateVolumeIcon(level, this.panel.ringtoneVolumeIcon);
    }
}
