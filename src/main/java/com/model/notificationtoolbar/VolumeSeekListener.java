/*
 * Turns drags on the volume bar into volume changes. With a media controller it sends volume-up or
 * volume-down key events through the listener service; otherwise it sets the music stream volume
 * directly from the bar. lastProgress carries the previous value between callbacks.
 */
package com.model.notificationtoolbar;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * Обсервер-обработчик событий смены позиции ползунка на полосе громкости.
 */
final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ItemClearListener.MediaControlsHolder holder;
    final ItemClearListener toolbar;
    /**
     * Progress seen on the previous callback; starts at 0, so the first drag is compared against
     * 0.
     */
    private int lastProgress;

    VolumeSeekListener(ItemClearListener.MediaControlsHolder holder, ItemClearListener toolbar) {
        this.holder = holder;
        this.toolbar = toolbar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Updated on every callback, including ones from code, so direction is always judged
        // against the latest bar value.
        int previousProgress = lastProgress;
        lastProgress = progress;
        if (fromUser) {
            try {
                // With an active media controller, a volume-up or volume-down key is sent according
                // to the drag direction.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ShowBadgeListenerService.getMediaController() != null) {
                    // One key event per callback whatever the step size: 5 to 4 sends VOLUME_DOWN,
                    // 5 to 7 sends one VOLUME_UP, and equal values also send VOLUME_UP.
                    ShowBadgeListenerService.myService.sendMusicKeyEvent(progress < previousProgress
                            ? KeyEvent.KEYCODE_VOLUME_DOWN : KeyEvent.KEYCODE_VOLUME_UP);
                } else {
                    AudioManager audioManager = (AudioManager) toolbar.context.getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        // Sets STREAM_MUSIC to the value read from holder.volumeSeek, with flags 0
                        // so no system volume UI is shown.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, holder.volumeSeek.getProgress(), 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
