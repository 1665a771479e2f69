/*
 * Handles the media close button in the header. It closes the service's media panel, stops
 * playback through the active media controller and then through AudioManager, and finally
 * schedules a ServiceRebindRunnable one second later. Each step sits in its own try, so a failure
 * in one does not skip the next; only a failure in the AudioManager step skips the scheduling.
 */
package com.model.notificationtoolbar;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

final class ToolbarHost implements View.OnClickListener {
    final ItemClearListener.MediaControlsHolder holder;
    final ItemClearListener adapter;

    ToolbarHost(ItemClearListener.MediaControlsHolder holder,
                ItemClearListener adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                if (ShowBadgeListenerService.myService != null) {
                    ShowBadgeListenerService showBadgeListenerService = ShowBadgeListenerService.myService;
                    ShowBadgeListenerService.closeMpController();
                }
            }
        } catch (Exception ignored) {
        }
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                ShowBadgeListenerService showBadgeListenerService =
                        ShowBadgeListenerService.myService;
                // A null controller throws here, and the catch then skips the two key events
                // below.
                ShowBadgeListenerService.getMediaController().getTransportControls().stop();
                showBadgeListenerService = ShowBadgeListenerService.myService;
                // KeyEvent action 0 is ACTION_DOWN, and only down events are sent.
                ShowBadgeListenerService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(0, KeyEvent.KEYCODE_MEDIA_STOP));
                showBadgeListenerService = ShowBadgeListenerService.myService;
                ShowBadgeListenerService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(0, KeyEvent.KEYCODE_MEDIA_CLOSE));
            }
        } catch (Exception ignored) {
        }
        try {
            Object systemService = adapter.context.getSystemService(Context.AUDIO_SERVICE);
            // AudioManager.dispatchMediaKeyEvent needs API 19, hence the version check.
            if (Build.VERSION.SDK_INT >= 19) {
                ((AudioManager) systemService).dispatchMediaKeyEvent(new KeyEvent(0, KeyEvent.KEYCODE_MEDIA_STOP));
                ((AudioManager) systemService).dispatchMediaKeyEvent(new KeyEvent(0, KeyEvent.KEYCODE_MEDIA_CLOSE));
            }
        } catch (Exception e) {
            return;
        }
        // Posting on the close button runs the runnable on that view's UI thread after 1000 ms.
        holder.closeButton.postDelayed(new ServiceRebindRunnable(this), 1000L);
    }

}
