/*
 * Each run sends a KEYCODE_MEDIA_PAUSE key event through ShowBadgeListenerService.myService;
 * PlayPauseClickListener posts it 400 ms after pausing the session.
 */
package com.model.notificationtoolbar;

import android.view.KeyEvent;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

final class PauseKeyRunnable implements Runnable {

    final PlayPauseClickListener owner;

    PauseKeyRunnable(PlayPauseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

}
