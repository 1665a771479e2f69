/*
 * Click listener for the whole header row; it holds its holder and adapter but does nothing when
 * clicked.
 */
package com.model.notificationtoolbar;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener {
    final ItemClearListener.MediaControlsHolder holder;
    final ItemClearListener adapter;

    HeaderClickListener(ItemClearListener.MediaControlsHolder holder,
                        ItemClearListener adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
    }
}
