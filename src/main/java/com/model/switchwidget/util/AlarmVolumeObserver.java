/*
 * Whenever the observed content changes, reads the current alarm stream volume and moves the
 * owner's slider to it, on the thread of the Handler passed in.
 */
package com.model.switchwidget.util;

import android.database.ContentObserver;
import android.os.Handler;

final class AlarmVolumeObserver extends ContentObserver {
    final AlarmsSeekBar owner;

    AlarmVolumeObserver(AlarmsSeekBar alarmsSeekBar, Handler handler) {
        super(handler);
        this.owner = alarmsSeekBar;
    }

    @Override
    public final void onChange(boolean z) {
        int streamVolume = this.owner.audioManager.getStreamVolume(4);
        this.owner.seekBar.setProgress(streamVolume);
    }
}
