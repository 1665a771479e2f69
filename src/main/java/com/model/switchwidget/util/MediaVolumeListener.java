/*
 * Writes the media slider's position into the music stream volume, then snaps the bar to the level
 * the audio service reports. Touch start and stop do nothing.
 */
package com.model.switchwidget.util;

import android.widget.SeekBar;

final class MediaVolumeListener implements SeekBar.OnSeekBarChangeListener {
    final MediaSeekBar owner;

    MediaVolumeListener(MediaSeekBar mediaSeekBar) {
        this.owner = mediaSeekBar;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        this.owner.audioManager.setStreamVolume(3, i, 0);
        // Setting the same progress again fires no new change, so the read-back does not loop.
        int streamVolume = this.owner.audioManager.getStreamVolume(3);
        this.owner.seekBar.setProgress(streamVolume);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
