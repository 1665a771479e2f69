/*
 * Each run sends a KEYCODE_MEDIA_NEXT key event through the static
 * ShowBadgeListenerService.myService; the owning NextTrackClickListener is kept in a field.
 */
package com.model.notificationtoolbar;

import android.view.KeyEvent;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

final class NextKeyRunnable implements Runnable {

    final NextTrackClickListener owner;

    NextKeyRunnable(NextTrackClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

}
