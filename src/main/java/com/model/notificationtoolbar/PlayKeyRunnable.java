/*
 * Each run sends a KEYCODE_MEDIA_PLAY key event through ShowBadgeListenerService.myService;
 * PlayPauseClickListener posts it 400 ms after starting playback.
 */
package com.model.notificationtoolbar;

import android.view.KeyEvent;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

final class PlayKeyRunnable implements Runnable {

    final PlayPauseClickListener owner;

    PlayKeyRunnable(PlayPauseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
    }

}
