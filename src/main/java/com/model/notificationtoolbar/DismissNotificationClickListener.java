/*
 * Removes the currently expanded notification group from the toolbar's group list and cancels each
 * of its notifications through the notification listener service, then collapses the groups.
 * Nothing happens when no group is expanded or the stored index is out of range.
 */
package com.model.notificationtoolbar;

import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * Обсервер-обработчик событий нажатия на кнопку "Очистить".
 */
final class DismissNotificationClickListener implements View.OnClickListener {

    final ItemClearListener.ActionButtonsHolder holder;
    final ItemClearListener toolbar;

    DismissNotificationClickListener(ItemClearListener.ActionButtonsHolder holder, ItemClearListener toolbar) {
        this.holder = holder;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        // expandedGroup is -1 when no group is open; the size check keeps remove() from throwing
        // on an index left stale after the list shrank.
        if (toolbar.expandedGroup != -1 && toolbar.groups.size() > toolbar.expandedGroup) {
            try {
                // The group leaves the list before its notifications are cancelled, so a failure
                // during cancelling still leaves it removed.
                NotificationGroup group = toolbar.groups.remove(toolbar.expandedGroup);
                for (StatusBarNotification sbn : group.getNotifications()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ShowBadgeListenerService.myService != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // From API 21 a notification is cancelled by its key; on API 19 and 20
                            // the package, tag and id triple is used instead.
                            ShowBadgeListenerService.myService.cancelNotification(sbn.getKey());
                        } else {
                            ShowBadgeListenerService.myService.cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the catch, so the view collapses even if cancelling threw.
            toolbar.collapseGroups();
        }
    }

}
