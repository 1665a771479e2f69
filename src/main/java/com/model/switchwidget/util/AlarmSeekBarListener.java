/*
 * Pushes each move of the owner's alarm slider into the alarm stream volume and keeps the slider
 * in step with the audio service. Touch start and stop are ignored.
 */
package com.model.switchwidget.util;

import android.widget.SeekBar;

final class AlarmSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AlarmsSeekBar owner;

    AlarmSeekBarListener(AlarmsSeekBar alarmsSeekBar) {
        this.owner = alarmsSeekBar;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // stream 4 is the alarm stream
        this.owner.audioManager.setStreamVolume(4, i, 0);
        // Reading the level back snaps the bar to the volume that was actually set. Flag 0 sets it
        // without showing the system volume panel.
        int streamVolume = this.owner.audioManager.getStreamVolume(4);
        this.owner.seekBar.setProgress(streamVolume);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
