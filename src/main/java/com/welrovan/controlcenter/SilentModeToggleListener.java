/*
 * Do-not-disturb check-box listener that silences the ringer when checked and restores normal
 * ringing and the saved system volume when unchecked, once notification policy access is granted
 * on API 24 and up.
 */
package com.welrovan.controlcenter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.Toast;

final class SilentModeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ControlCenterView panel;

    SilentModeToggleListener(ControlCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AudioManager manager = (AudioManager)this.panel.hostContext.getSystemService(Context.AUDIO_SERVICE);
        NotificationManager mNM = (NotificationManager)this.panel.hostContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without policy access the ringer mode cannot be changed, so the box is reset, the access
        // settings screen is opened, the panel is closed and a toast is shown.
        if(Build.VERSION.SDK_INT >= 24 && !mNM.isNotificationPolicyAccessGranted()) {
            this.panel.doNotDisturbCheckBox.setChecked(false);
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.panel.hostContext.startActivity(intent);
            this.panel.closePanel();
            Toast.makeText(this.panel.hostContext, R.string.q, Toast.LENGTH_LONG).show();
        } else {
            if(isChecked) {
                Utils.ControlCenterPrefs.setNotDisturb(this.panel.hostContext, isChecked);
                // The system volume is saved before silencing so unchecking can restore it; if the
                // ringer is already silent, the previously saved value is kept.
                if(manager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                    Utils.ControlCenterPrefs.setSystemVolume(this.panel.hostContext, manager.getStreamVolume(AudioManager.STREAM_SYSTEM));
                    manager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    manager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
                }

                this.panel.showPopupMessage(R.string.f, true);
            } else {
                Utils.ControlCenterPrefs.setNotDisturb(this.panel.hostContext, isChecked);
                // The ringer mode is set back to normal and the saved system stream volume is
                // restored.
                manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                // Flags of 0 restore the volume without showing the system volume UI or playing a
                // sound.
                manager.setStreamVolume(AudioManager.STREAM_SYSTEM, Utils.ControlCenterPrefs.getSystemVolume(this.panel.hostContext), 0);
                this.panel.showPopupMessage(R.string.e, true);
            }

        }
    }
}
