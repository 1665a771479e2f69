package com.model.notificationtoolbar;

import android.view.View;

/**
 * Обсервер-обработчик событий нажатия на кнопку "Обновить".
 */
final class ActionClickListener implements View.OnClickListener {

    /**
     * Handles the show-less button of the expanded group's title row by collapsing the group.
     */
    final ItemClearListener.ActionButtonsHolder holder;
    final ItemClearListener toolbar;

    ActionClickListener(ItemClearListener.ActionButtonsHolder holder, ItemClearListener toolbar) {
        this.holder = holder;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        toolbar.collapseGroups();
    }

}
