package com.model.notificationtoolbar;

import android.view.View;

/**
 * Обсервер-обработчик событий нажатия на область-заполнитель блока кнопок, обработка игнорируется.
 */
final class PlaceholderClickListener implements View.OnClickListener {

    /**
     * Absorbs clicks on the filler area of the button block so they do nothing.
     */
    final ItemClearListener.ActionButtonsHolder holder;
    final ItemClearListener toolbar;

    PlaceholderClickListener(ItemClearListener.ActionButtonsHolder holder, ItemClearListener toolbar) {
        this.holder = holder;
        this.toolbar = toolbar;
    }

    /**
     * Intentionally empty.
     */
    @Override
    public void onClick(View v) {
        // Игнорирование нажатия
    }

}
