package com.model.notificationtoolbar;

import android.view.KeyEvent;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * Delayed follow-up that sends the previous-track media key through the service.
 */
final class PreviousKeyRunnable implements Runnable {

    final PreviousTrackClickListener owner;

    PreviousKeyRunnable(PreviousTrackClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Assumes myService is non-null by the time this runs; nothing here checks it.
        ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

}
