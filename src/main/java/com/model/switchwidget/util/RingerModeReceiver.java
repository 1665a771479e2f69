/*
 * When a broadcast arrives, resyncs the owner's ringtone slider to the ring stream volume. The
 * owner registers it for ringer mode changes.
 */
package com.model.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class RingerModeReceiver extends BroadcastReceiver {
    final RingtoneSeekBar owner;

    RingerModeReceiver(RingtoneSeekBar ringtoneSeekBar) {
        this.owner = ringtoneSeekBar;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        int ringerMode = this.owner.audioManager.getRingerMode();
        // Vibrate, silent and normal each reload the ring volume into the bar. Any other mode
        // value leaves the bar as it is.
        if (ringerMode == AudioManager.RINGER_MODE_VIBRATE || ringerMode == AudioManager.RINGER_MODE_SILENT) {
            this.owner.seekBar.setProgress(this.owner.audioManager.getStreamVolume(2));
        } else if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            this.owner.seekBar.setProgress(this.owner.audioManager.getStreamVolume(2));
        }
    }
}
