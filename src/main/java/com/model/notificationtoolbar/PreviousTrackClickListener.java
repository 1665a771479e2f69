/*
 * Handles taps on the previous-track button by asking the media controller from
 * ShowBadgeListenerService to skip to the previous item. Only API 21 and later is acted on.
 */
package com.model.notificationtoolbar;

import android.os.Build;
import android.view.View;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * Класс-обработчик, который обрабатывает нажатие на кнопку "Предыдущий трек".
 */
final class PreviousTrackClickListener implements View.OnClickListener {

    final ItemClearListener.MediaControlsHolder holder;
    final ItemClearListener toolbar;

    PreviousTrackClickListener(ItemClearListener.MediaControlsHolder holder, ItemClearListener toolbar) {
        this.holder = holder;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A null controller or any error from the session goes to the empty catch, so the
                // tap then has no visible effect.
                ShowBadgeListenerService.getMediaController().getTransportControls().skipToPrevious();
            }
        } catch (Exception ignored) {

        }
    }

}
