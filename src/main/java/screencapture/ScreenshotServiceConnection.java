package screencapture;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import rennebex.ScreenshotService;

/**
 * Publishes the bound ScreenshotService to the activity for setProjection.
 */
final class ScreenshotServiceConnection implements ServiceConnection {
    final CaptureOnePixelActivity activity;

    ScreenshotServiceConnection(CaptureOnePixelActivity captureactivity) {
        this.activity = captureactivity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Below API 19 the field stays null, and onActivityResult then finishes the activity.
        if (Build.VERSION.SDK_INT >= 19) {
            this.activity.screenshotService = ((ScreenshotService.LocalBinder) iBinder).getService();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
