/*
 * Whenever the observed setting changes, moves the owner's ring slider to the current ring stream
 * volume, on the thread of the Handler given.
 */
package com.model.switchwidget.util;

import android.database.ContentObserver;
import android.os.Handler;

final class RingtoneVolumeObserver extends ContentObserver {
    final RingtoneSeekBar owner;

    RingtoneVolumeObserver(RingtoneSeekBar ringtoneSeekBar, Handler handler) {
        super(handler);
        this.owner = ringtoneSeekBar;
    }

    @Override
    public final void onChange(boolean z) {
        int streamVolume = this.owner.audioManager.getStreamVolume(2);
        this.owner.seekBar.setProgress(streamVolume);
    }
}
