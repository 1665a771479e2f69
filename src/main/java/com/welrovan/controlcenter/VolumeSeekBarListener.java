/*
 * While the volume seek bar is dragged, both volume views show the percent; the volume is set only
 * on release.
 */
package com.welrovan.controlcenter;

import android.widget.SeekBar;

final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final ControlCenterView panel;

    VolumeSeekBarListener(ControlCenterView panel) {
        this.panel = panel;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress runs 0..255: 191 gives 191*100/255 = 74.
        int percent = progress * 100 / 255;
        panel.mediaVolumeView.setLevel(percent);
        panel.volumeControlView.setLevel(percent);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Integer division runs before the float cast, so the percent is whole: 254 gives 99, not
        // 99.6.
        float percent = (float) (seekBar.getProgress() * 100 / 255);
        Utils.VolumeUtils.setVolumePercent(panel.hostContext, percent);
    }
}
