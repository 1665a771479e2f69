/*
 * Handles turning on the show-notification checkbox when notification listener access is not
 * granted: the tick is taken back and a dialog is shown. On Jelly Bean MR2 and later, the dialog
 * offers a yes button handled by LauncherSettingNotificationAccessConfirmListener and a no button.
 * On older versions, it shows the unavailable message with only an OK button.
 */
package com.model.s.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.util.SystemUIUtils;
import com.model.s10.launcher.R;

final class LauncherSettingShowNotificationClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingShowNotificationClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // No dialog is needed when the option is turned off, or when it is turned on and access is
        // already granted.
        if (launcherSetting.pref_desktop_show_notification.isChecked()) {

            if (!SystemUIUtils.isNotificationListenerServiceEnabled(launcherSetting)) {
                CheckBoxPreference pref = launcherSetting.pref_desktop_show_notification;
                MaterialDialog materialDialog = new MaterialDialog(launcherSetting);
                materialDialog.setTitle(R.string.pref_desktop_show_notification_title)
                        .setMessage(R.string.pref_desktop_show_notification_content);
                if (Utilities.ATLEAST_JB_MR2) {
                    materialDialog.setPositiveButton(R.string.yes, new LauncherSettingNotificationAccessConfirmListener(launcherSetting, materialDialog))
                            .setNegativeButton(R.string.no, null).show();
                } else {
                    // On older systems, the unavailable message is set after the content message,
                    // and only an OK button is added.
                    materialDialog.setMessage(R.string.notify_unavailable).setNegativeButton(
                            R.string.ok, null).show();
                }
                launcherSetting.pref_desktop_show_notification.setChecked(false);
            }
        }
        return false;
    }
}
