package com.model.notificationtoolbar;

import android.content.Intent;
import android.view.View;

import com.model.s.launcher.Utilities;

/**
 * Collapses the panel and, on Lollipop or later, opens the system notification listener settings
 * if an activity resolves that intent. Otherwise the click only collapses the panel.
 */
final class NotificationSettingsClickListener implements View.OnClickListener {
    final NotificationCenterView view;

    NotificationSettingsClickListener(NotificationCenterView notificationCenterView) {
        this.view = notificationCenterView;
    }


    @Override
    public final void onClick(View view) {
        this.view.setExpanded(false);

        if (Utilities.ATLEAST_LOLLIPOP) {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            if (intent.resolveActivity(this.view.getContext().getPackageManager()) != null) {
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed to start an activity from a context
                // that is not an Activity.
                intent.addFlags(268435456);
                this.view.getContext().startActivity(intent);
            }
        }
    }
}
