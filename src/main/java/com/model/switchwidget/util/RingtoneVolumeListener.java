/*
 * Applies ring slider drags to the ring stream only when changing it is allowed: always below API
 * 24, and from API 24 only with Do Not Disturb access. Without access the bar still moves but the
 * volume stays as it is, and starting a drag sends the user to the access settings screen with a
 * long toast. After an allowed change in vibrate or silent mode, a short toast names the current
 * mode.
 */
package com.model.switchwidget.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.Toast;

final class RingtoneVolumeListener implements SeekBar.OnSeekBarChangeListener {
    final RingtoneSeekBar owner;

    RingtoneVolumeListener(RingtoneSeekBar ringtoneSeekBar) {
        this.owner = ringtoneSeekBar;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        NotificationManager m = (NotificationManager) this.owner.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // from API 24 the ring volume can only be changed with Do Not Disturb access
        if (Build.VERSION.SDK_INT < 24 || m.isNotificationPolicyAccessGranted()) {
            // Flag 0 sets the level without showing the system volume panel. Reading it back snaps
            // the bar to the level that was accepted.
            this.owner.audioManager.setStreamVolume(2, i, 0);
            int streamVolume = this.owner.audioManager.getStreamVolume(2);
            this.owner.seekBar.setProgress(streamVolume);
            // One shared static toast is created on first use and only given new text after that,
            // so rapid drags replace its message instead of queueing toasts.
            if (this.owner.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                if (RingtoneSeekBar.toast == null) {
                    RingtoneSeekBar.toast = Toast.makeText(this.owner.getContext(), "You are currently in vibration mode.", Toast.LENGTH_SHORT);
                } else {
                    RingtoneSeekBar.toast.setText("You are currently in vibration mode.");
                    RingtoneSeekBar.toast.setDuration(Toast.LENGTH_SHORT);
                }
                RingtoneSeekBar.toast.show();
            } else if (this.owner.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                if (RingtoneSeekBar.toast == null) {
                    RingtoneSeekBar.toast = Toast.makeText(this.owner.getContext(), "You are currently in silent mode.", Toast.LENGTH_SHORT);
                } else {
                    RingtoneSeekBar.toast.setText("You are currently in silent mode.");
                    RingtoneSeekBar.toast.setDuration(Toast.LENGTH_SHORT);
                }
                RingtoneSeekBar.toast.show();
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        NotificationManager m = (NotificationManager) this.owner.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Nothing happens here on older releases or once access is granted. While access is
        // missing, this runs at every touch start.
        if (Build.VERSION.SDK_INT >= 24 && !m.isNotificationPolicyAccessGranted()) {
            Intent in = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            this.owner.getContext().startActivity(in);
            Toast.makeText(this.owner.getContext(), "Please allow Do Not Disturb Access permission for this Launcher!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
