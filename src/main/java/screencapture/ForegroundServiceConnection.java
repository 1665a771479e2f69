package screencapture;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

/**
 * A one-shot binding used only to move ControlCenterService into the foreground, after which it
 * unbinds itself.
 */
final class ForegroundServiceConnection implements ServiceConnection {
    final CaptureOnePixelActivity activity;
    final Intent intent;

    ForegroundServiceConnection(CaptureOnePixelActivity screenActivity, Intent intent2) {
        this.activity = screenActivity;
        this.intent = intent2;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // startForegroundService is called on both paths. The binder call runs only when the
        // service is in-process.
        if (iBinder instanceof ControlCenterService.ControlCenterBinder) {
            activity.startForegroundService(this.intent);
            ((ControlCenterService.ControlCenterBinder) iBinder).startForeground();
        }
        else {
            activity.startForegroundService(this.intent);
        }
        // The connection is released right away; nothing holds the binding afterwards.
        this.activity.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
