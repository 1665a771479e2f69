/*
 * On any change to the observed music volume setting, reads the music stream level and moves the
 * owner's bar to it, running on the given Handler's thread.
 */
package com.model.switchwidget.util;

import android.database.ContentObserver;
import android.os.Handler;

final class MediaVolumeObserver extends ContentObserver {
    final MediaSeekBar owner;

    MediaVolumeObserver(MediaSeekBar mediaSeekBar, Handler handler) {
        super(handler);
        this.owner = mediaSeekBar;
    }

    @Override
    public final void onChange(boolean z) {
        int streamVolume = this.owner.audioManager.getStreamVolume(3);
        this.owner.seekBar.setProgress(streamVolume);
    }
}
