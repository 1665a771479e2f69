/*
 * Responds to each tap on the control panel by starting a new NotificationCancelThread given this
 * listener; repeated taps start separate threads.
 */
package com.model.notificationtoolbar;

import android.view.View;

/**
 * Обсервер-обработчик событий нажатия на Панель управления.
 */
final class StartThreadClickListener implements View.OnClickListener {

    final ItemClearListener.ControlPanelHolder holder;
    final ItemClearListener toolbar;

    StartThreadClickListener(ItemClearListener.ControlPanelHolder holder, ItemClearListener toolbar) {
        this.holder = holder;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(final View v) {
        new NotificationCancelThread(this).start();
    }

}
