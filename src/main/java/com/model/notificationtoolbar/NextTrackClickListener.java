package com.model.notificationtoolbar;

import android.os.Build;
import android.view.View;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * Класс-обработчик, который обрабатывает нажатие на кнопку "Следующий трек".
 */
final class NextTrackClickListener implements View.OnClickListener {

    final ItemClearListener.MediaControlsHolder holder;
    final ItemClearListener toolbar;

    NextTrackClickListener(ItemClearListener.MediaControlsHolder holder, ItemClearListener toolbar) {
        this.holder = holder;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        // Exceptions, including a null controller, are swallowed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ShowBadgeListenerService.getMediaController().getTransportControls().skipToNext();
                // 400 ms after skipToNext(), a next-track media key event is also sent.
                toolbar.handler.postDelayed(new NextKeyRunnable(this), 400L);
            }
        } catch (Exception ignored) {

        }
    }

}
