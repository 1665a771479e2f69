/*
 * Keeps the control-center panel in step with system and app broadcasts. A volume change refreshes
 * each volume view, seek bar and icon from current levels. A ringer-mode change refreshes the
 * do-not-disturb checkbox. An app-specific close action runs the panel's back handling. A
 * system-dialog close caused by the home key or recent apps closes the panel. An app-specific
 * state change shows a popup message for lock, bluetooth or wifi.
 */
package com.welrovan.controlcenter;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

final class ControlCenterReceiver extends BroadcastReceiver {

    private final String reasonKey;

    private final String homeKeyValue;

    private final String recentAppsValue;

    private final ControlCenterView panel;

    /**
     * The extra key and the two reason values that CLOSE_SYSTEM_DIALOGS broadcasts are matched
     * against.
     */
    ControlCenterReceiver(ControlCenterView panel) {
        this.panel = panel;
        reasonKey = "reason";
        homeKeyValue = "homekey";
        recentAppsValue = "recentapps";
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String reason = intent.getStringExtra(reasonKey);
        NotificationManager notificationManager = (NotificationManager) panel.hostContext.getSystemService(
                Context.NOTIFICATION_SERVICE);

        if (TextUtils.equals(action, "VOLUME_CHANGE")) {
            AudioManager audioManager = (AudioManager) panel.hostContext.getSystemService(Context.AUDIO_SERVICE);
            // Levels are on a 0..255 scale and converted to a percent: a level of 128 gives
            // 128*100/255 = 50.
            int percent = Utils.VolumeUtils.getVolume(panel.getContext(), 4) * 100 / 255;
            panel.volumeControlView.setLevel(percent);
            int progress = Utils.VolumeUtils.getVolumeProgress(panel.getContext());
            panel.systemVolumeSeekBar.setProgress(progress);
            panel.mediaVolumeView.setLevel(Utils.VolumeUtils.getVolume(panel.getContext(), 4) * 100 / 255);
            panel.updateVolumeIcon(Utils.VolumeUtils.getVolume(panel.getContext(), 4) * 100 / 255, panel.mediaVolumeIcon);
            panel.ringtoneVolumeView.setLevel(Utils.VolumeUtils.getVolume(panel.getContext(), 3) * 100 / 255);
            panel.updateVolumeIcon(Utils.VolumeUtils.getVolume(panel.getContext(), 3) * 100 / 255, panel.ringtoneVolumeIcon);
            panel.alarmVolumeView.setLevel(Utils.VolumeUtils.getVolume(panel.getContext(), 5) * 100 / 255);
            panel.updateVolumeIcon(Utils.VolumeUtils.getVolume(panel.getContext(), 5) * 100 / 255, panel.alarmVolumeIcon);

            // The checkbox changes only on API 24+ with notification-policy access granted: ringer
            // mode 0 (silent) checks it, and any other mode clears it.
            if (Build.VERSION.SDK_INT >= 24) {
                if (notificationManager.isNotificationPolicyAccessGranted()) {
                    if (audioManager.getRingerMode() != 0) {
                        panel.doNotDisturbCheckBox.setChecked(false);
                    } else {
                        panel.doNotDisturbCheckBox.setChecked(true);
                    }
                }
            }
        } else if (TextUtils.equals(action, "android.media.RINGER_MODE_CHANGED")) {
            AudioManager audioManager = (AudioManager) panel.hostContext.getSystemService(Context.AUDIO_SERVICE);
            if (Build.VERSION.SDK_INT >= 24) {
                if (notificationManager.isNotificationPolicyAccessGranted()) {
                    if (audioManager.getRingerMode() != 0) {
                        panel.doNotDisturbCheckBox.setChecked(false);
                    } else {
                        panel.doNotDisturbCheckBox.setChecked(true);
                    }
                }
            }
        } else if (TextUtils.equals(action, context.getPackageName() + ".close_control_center_panel")) {
            // Any exception from handleBack is swallowed, so it never escapes onReceive.
            try {
                panel.handleBack();
            } catch (Exception e) {
                return;
            }
        } else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action) &&
                (homeKeyValue.equals(reason) || recentAppsValue.equals(reason))) {
            // Only the home-key and recent-apps reasons close the panel; other dialog-close
            // reasons are ignored.
            panel.closePanel();
        } else if (TextUtils.equals(action, context.getPackageName() + ".state_change")) {
            String type = intent.getStringExtra("type");
            // A missing state extra defaults to 0, which picks the first string of each pair.
            int state = intent.getIntExtra("state", 0);

            // type is dereferenced directly, so a state_change broadcast must carry a type extra;
            // an unknown type shows nothing.
            if (type.equals("lock")) {
                panel.showPopupMessage(state == 0 ? R.string.d : R.string.c, true);
            } else {
                if (type.equals("bluetooth")) {
                    panel.showPopupMessage(state == 0 ? R.string.a : R.string.b, true);
                } else {
                    if (type.equals("wifi")) {
                        panel.showPopupMessage(state == 0 ? R.string.g : R.string.h, true);
                    }
                }
            }
        }
    }
}
