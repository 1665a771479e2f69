package com.model.s.launcher;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

/**
 * Confirm button of the hide-notification-bar notice: the hide box is checked (and so stored),
 * and the dark status icon box, which has no bar to act on, is cleared and closed.
 */
final class LauncherSettingHideNotificationBarConfirmListener implements View.OnClickListener {

    final Context context;
    final CheckBoxPreference desktopLock;
    final CheckBoxPreference allowAddNewApps;
    final MaterialDialog dialog;

    LauncherSettingHideNotificationBarConfirmListener(Context context, CheckBoxPreference desktopLock, CheckBoxPreference allowAddNewApps,
                             MaterialDialog dialog) {
        this.context = context;
        this.desktopLock = desktopLock;
        this.allowAddNewApps = allowAddNewApps;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (desktopLock != null) {
            desktopLock.setChecked(true);
        }
        if (allowAddNewApps != null) {
            allowAddNewApps.setChecked(false);
            allowAddNewApps.setEnabled(false);
        }
        dialog.dismiss();
    }
}
