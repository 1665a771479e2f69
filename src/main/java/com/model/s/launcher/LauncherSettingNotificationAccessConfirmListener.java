package com.model.s.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

/**
 * "Yes" of the show-notification notice: opens the system's notification access list, where the
 * launcher's listener is turned on.
 */
final class LauncherSettingNotificationAccessConfirmListener implements View.OnClickListener {

    final LauncherSetting launcherSetting;
    final MaterialDialog dialog;

    LauncherSettingNotificationAccessConfirmListener(LauncherSetting launcherSetting, MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            launcherSetting.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } catch (ActivityNotFoundException e) {
        }
        dialog.dismiss();
    }
}
