/*
 * Applies the toolbar switch: it asks the launcher service to turn the toolbar on or off, stores
 * the new state, then broadcasts that the toolbar changed.
 */
package com.model.notificationtoolbar;

import android.content.Intent;
import android.widget.CompoundButton;

import com.model.s.launcher.LauncherService;
import com.model.s.launcher.setting.data.SettingData;

final class ToolbarSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final NotificationToolbarMoreActivity activity;

    ToolbarSwitchListener(NotificationToolbarMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Intent serviceIntent;
        int operation;
        // Both branches build the same intent; only the operation code differs, 100 when checked
        // and 101 when not.
        if (isChecked) {
            serviceIntent = new Intent(this.activity, LauncherService.class)
                    .setAction("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR");
            operation = 100; // турн он
        } else {
            serviceIntent = new Intent(this.activity, LauncherService.class)
                    .setAction("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR");
            operation = 101; // турн офф
        }
        this.activity.startService(serviceIntent.putExtra("extra_tools_notify_operation", operation));

        // The setting is written after the service request is sent, and the broadcast goes out
        // last, once the stored value already matches the switch.
        SettingData.setCommonEnableNotificationToolbar(this.activity.context, isChecked);
        this.activity.sendBroadcast(new Intent(NotificationToolbarMoreActivity.ACTION_TOOLBAR_CHANGED));
    }
}
