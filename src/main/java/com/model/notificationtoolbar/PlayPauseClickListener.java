/*
 * Toggles playback from the toolbar's play/pause button. It reads the current session state,
 * issues pause or play through the transport controls, then posts a matching media key runnable on
 * toolbar.handler.
 */
package com.model.notificationtoolbar;

import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Build;
import android.view.View;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * Класс-обработчик, который обрабатывает нажатие на кнопку воспроизведения/паузы.
 */
final class PlayPauseClickListener implements View.OnClickListener {

    final ItemClearListener.MediaControlsHolder holder;
    final ItemClearListener toolbar;

    PlayPauseClickListener(ItemClearListener.MediaControlsHolder holder, ItemClearListener toolbar) {
        this.holder = holder;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                MediaController controller = ShowBadgeListenerService.getMediaController();
                // Any state other than STATE_PLAYING, such as paused or stopped, leads to play();
                // a null controller or playback state throws and is swallowed below.
                if (controller.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                    controller.getTransportControls().pause();
                    // The delayed key event repeats the command through the service's key path 400
                    // ms after the transport call.
                    toolbar.handler.postDelayed(new PauseKeyRunnable(this), 400L);
                } else {
                    controller.getTransportControls().play();
                    toolbar.handler.postDelayed(new PlayKeyRunnable(this), 400L);
                }
            }
        } catch (Exception ignored) {

        }
    }

}
