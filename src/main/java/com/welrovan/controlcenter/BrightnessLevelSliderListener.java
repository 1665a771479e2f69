/*
 * Slider callback that copies the level to the panel's volume control view, scales it onto the
 * system volume seek bar and refreshes the media volume icon.
 */
package com.welrovan.controlcenter;

import controlbar.ControlBarView;

final class BrightnessLevelSliderListener implements ControlBarView.OnProgressChangeListener {
    final ControlCenterView panel;

    BrightnessLevelSliderListener(ControlCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(int level) {
        this.panel.volumeControlView.setLevel(level);
        // Maps 0–100 onto 0–255 with integer division, e.g. 40 gives 10200 / 100 = 102.
        this.panel.systemVolumeSeekBar.setProgress(level * 255 / 100);
        this.panel.updateVolumeIcon(level, this.panel.mediaVolumeIcon);
    }
}
