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
    final CheckBoxPreference hideNotificationBar;
    final CheckBoxPreference darkStatusIcon;
    final MaterialDialog dialog;

    LauncherSettingHideNotificationBarConfirmListener(Context context, CheckBoxPreference hideNotificationBar, CheckBoxPreference darkStatusIcon,
                             MaterialDialog dialog) {
        this.context = context;
        this.hideNotificationBar = hideNotificationBar;
        this.darkStatusIcon = darkStatusIcon;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (hideNotificationBar != null) {
            hideNotificationBar.setChecked(true);
        }
        if (darkStatusIcon != null) {
            darkStatusIcon.setChecked(false);
            darkStatusIcon.setEnabled(false);
        }
        dialog.dismiss();
    }
}
