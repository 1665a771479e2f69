/*
 * Connects the panel to the music notification listener service. On API 19+ it unwraps the binder
 * and stores the service. It then registers the remote controller that the panel uses for playback
 * commands such as seeking, and registers the panel for client updates.
 */
package com.welrovan.controlcenter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import services.MusicNotificationListenerService;

final class MediaServiceConnection implements ServiceConnection {

    private final ControlCenterView panel;

    MediaServiceConnection(ControlCenterView panel) {
        this.panel = panel;
    }

    public final void onServiceConnected(ComponentName className, IBinder service) {
        if (Build.VERSION.SDK_INT >= 19) {
            // The cast assumes the bound service returns a MusicBinder; any other binder throws
            // ClassCastException.
            MusicNotificationListenerService.MusicBinder binder = (MusicNotificationListenerService.MusicBinder) service;
            panel.musicService = binder.getService();
            panel.remoteController = panel.musicService.registerRemoteController();
            panel.musicService.setExternalClientUpdateListener(panel);
        }
    }

    public final void onServiceDisconnected(ComponentName className) {
    }
}
