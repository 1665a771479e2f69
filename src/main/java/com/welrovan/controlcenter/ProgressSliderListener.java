/*
 * Slider callback that sets the media volume view to the level and scales it onto the system
 * volume seek bar's 0–255 range, e.g. 100 gives 255.
 */
package com.welrovan.controlcenter;

import controlbar.ControlBarView;

final class ProgressSliderListener implements ControlBarView.OnProgressChangeListener {
    final ControlCenterView panel;

    ProgressSliderListener(ControlCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(int level) {
        this.panel.mediaVolumeView.setLevel(level);
        this.panel.systemVolumeSeekBar.setProgress(level * 255 / 100);
    }
}
