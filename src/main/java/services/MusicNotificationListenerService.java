package services;

import android.content.Intent;
import android.media.AudioManager;
import android.media.RemoteController;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.view.KeyEvent;

/**
 * The notification listener that gives the control center its music: with notification access it
 * may follow the media sessions, so registerRemoteController hands out a RemoteController on the
 * playing session, whose track, playback state and position reach the listener set with
 * setExternalClientUpdateListener. sendMusicKeyEvent sends media keys. The panel binds it
 * explicitly and gets a MusicBinder; the system binds it as a notification listener.
 */
public class MusicNotificationListenerService extends NotificationListenerService implements RemoteController.OnClientUpdateListener {
    private static final int ARTWORK_SIZE = 512;
    private static MusicNotificationListenerService runningService;

    private final IBinder musicBinder = new MusicBinder();
    private RemoteController remoteController;
    private RemoteController.OnClientUpdateListener externalListener;

    public class MusicBinder extends Binder {
        public MusicNotificationListenerService getService() {
            return MusicNotificationListenerService.this;
        }
    }

    /** The listener service while it runs, else null. */
    public static MusicNotificationListenerService getRunningService() {
        return runningService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        runningService = this;
    }

    @Override
    public void onDestroy() {
        if (remoteController != null) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).unregisterRemoteController(remoteController);
            remoteController = null;
        }
        if (runningService == this) {
            runningService = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return musicBinder;
    }

    /**
     * Starts following the playing session afresh, so the listener gets its current state, and
     * returns the controller for seeking and the position.
     */
    public RemoteController registerRemoteController() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (remoteController != null) {
            audioManager.unregisterRemoteController(remoteController);
        }
        remoteController = new RemoteController(this, this);
        remoteController.setArtworkConfiguration(ARTWORK_SIZE, ARTWORK_SIZE);
        audioManager.registerRemoteController(remoteController);
        return remoteController;
    }

    public void setExternalClientUpdateListener(RemoteController.OnClientUpdateListener listener) {
        this.externalListener = listener;
    }

    /** Sends a media key, down then up, to the playing session. */
    public void sendMusicKeyEvent(int keyCode) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        long now = SystemClock.uptimeMillis();
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }

    @Override
    public void onClientChange(boolean clearing) {
        if (externalListener != null) {
            externalListener.onClientChange(clearing);
        }
    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {
        if (externalListener != null) {
            externalListener.onClientPlaybackStateUpdate(state);
        }
    }

    @Override
    public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
        if (externalListener != null) {
            externalListener.onClientPlaybackStateUpdate(state, stateChangeTimeMs, currentPosMs, speed);
        }
    }

    @Override
    public void onClientTransportControlUpdate(int transportControlFlags) {
        if (externalListener != null) {
            externalListener.onClientTransportControlUpdate(transportControlFlags);
        }
    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        if (externalListener != null) {
            externalListener.onClientMetadataUpdate(metadataEditor);
        }
    }
}
