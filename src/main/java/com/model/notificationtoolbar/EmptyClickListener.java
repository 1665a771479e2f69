/*
 * Click listener for the control panel row whose onClick does nothing, so taps on that row have no
 * effect; holder and toolbar are only stored.
 */
package com.model.notificationtoolbar;

import android.view.View;

/**
 * Обсервер-обработчик событий нажатия на Панель управления. Игнорируется.
 */
final class EmptyClickListener implements View.OnClickListener {

    final ItemClearListener.ControlPanelHolder holder;
    final ItemClearListener toolbar;

    EmptyClickListener(ItemClearListener.ControlPanelHolder holder, ItemClearListener toolbar) {
        this.holder = holder;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        // Игнорирование нажатий
    }

}
