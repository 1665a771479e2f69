/*
 * Seeks the active media session when the user drags the track position bar; the bar's progress is
 * measured in seconds.
 */
package com.model.notificationtoolbar;

import android.os.Build;
import android.widget.SeekBar;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * Обсервер-обработчик событий смены позиции ползунка на полосе прокрутки трека в плеере.
 */
final class PlaybackPositionSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ItemClearListener.MediaControlsHolder holder;
    final ItemClearListener toolbar;

    PlaybackPositionSeekListener(ItemClearListener.MediaControlsHolder holder, ItemClearListener toolbar) {
        this.holder = holder;
        this.toolbar = toolbar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser filters out progress set from code, so updating the bar during playback does
        // not trigger a seek.
        if (fromUser && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ShowBadgeListenerService.getMediaController() != null)
            ShowBadgeListenerService.getMediaController().getTransportControls().seekTo(progress * 1000);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
