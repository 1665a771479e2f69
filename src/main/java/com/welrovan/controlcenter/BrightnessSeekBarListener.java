/*
 * Seeks the media track when the user releases the seek bar; changes during the drag are ignored.
 */
package com.welrovan.controlcenter;

import android.widget.SeekBar;

final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final ControlCenterView panel;

    BrightnessSeekBarListener(ControlCenterView panel) {
        this.panel = panel;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        // A null or -1 duration means there is nothing to seek.
        if (panel.trackDuration == null || panel.trackDuration == -1) {
            return;
        }
        // Progress is on a 0..255 scale: a 200000 ms track at progress 128 seeks to 200000*128/255
        // = 100392.
        panel.remoteController.seekTo(panel.trackDuration * seekBar.getProgress() / 255);
    }
}
