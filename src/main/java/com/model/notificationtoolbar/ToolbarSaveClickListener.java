/*
 * Saves the five toolbar slot choices as one string, asks the launcher service to apply them when
 * the toolbar is enabled, and closes the screen.
 */
package com.model.notificationtoolbar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.model.s.launcher.LauncherService;
import com.model.s.launcher.setting.data.SettingData;

final class ToolbarSaveClickListener implements View.OnClickListener {

    final NotificationToolbarMoreActivity activity;

    ToolbarSaveClickListener(NotificationToolbarMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Slots are joined in order with a semicolon after each one, so a, b, c, d, e become
        // a;b;c;d;e; and a null slot value is written as the text null.
        StringBuffer stringBuffer = new StringBuffer()
                .append(this.activity.values.get(NotificationToolbarMoreActivity.KEY_SLOT_1))
                .append(";")
                .append(this.activity.values.get(NotificationToolbarMoreActivity.KEY_SLOT_2))
                .append(";")
                .append(this.activity.values.get(NotificationToolbarMoreActivity.KEY_SLOT_3))
                .append(";")
                .append(this.activity.values.get(NotificationToolbarMoreActivity.KEY_SLOT_4))
                .append(";")
                .append(this.activity.values.get(NotificationToolbarMoreActivity.KEY_SLOT_5))
                .append(";");

        SettingData.setNotificationToolbarMore(this.activity.context, stringBuffer.toString());
        boolean dockIconEnable = SettingData.getCommonEnableNotificationToolbar(this.activity.context);


        // The service is told only while the toolbar is on, with the same operation code the
        // switch sends when turned on. The finish that follows needs the context to be an
        // Activity.
        if (dockIconEnable) {
            this.activity.startService(new Intent(this.activity, LauncherService.class)
                    .setAction("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR")
                    .putExtra("extra_tools_notify_operation", 100));
        }
        ((Activity) this.activity.context).finish();
    }
}
