/*
 * Slider callback that passes each new level, together with the panel's alarm volume icon, to the
 * panel's shared volume-icon updater; it changes no volume itself.
 */
package com.welrovan.controlcenter;

import controlbar.ControlBarView;

final class AlarmVolumeSliderListener implements ControlBarView.OnProgressChangeListener {
    final ControlCenterView panel;

    AlarmVolumeSliderListener(ControlCenterView parent) {
        this.panel = parent;
    }

    @Override
    public final void onProgressChanged(int level) {
        this.panel.updateVolumeIcon(level, this.panel.alarmVolumeIcon);
    }
}
