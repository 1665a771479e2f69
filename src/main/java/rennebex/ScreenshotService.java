package rennebex;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.Toast;

/**
 * Owns the floating windows and the capturer, and drives the capture cycle.
 */
public class ScreenshotService extends Service implements ScreenshotControl {
    private FloatingWindowFactory windowFactory;
    private LocalBinder binder = new LocalBinder();
    boolean paused = false;
    ScreenCapturer capturer = null;
    private MediaProjection projection = null;
    /**
     * Static, so StopCaptureTask can read it. 0 means started or bound with an owner extra, and -1
     * means destroyed.
     */
    public static int ownerState = -1;
    FloatingWindow hintWindow;
    FloatingWindow captureWindow;
    private FloatingWindow controlWindow;
    FloatingWindow previewWindow;
    boolean previewShown = false;
    Handler handler;
    Runnable hideTask;

    private void startCapture(boolean isFirstCapture) {
        // The flag is set while capturing, so toggle() routes the next press to pauseCapture.
        paused = true;

        if (isFirstCapture) {
            previewShown = false;
            hintWindow.show();
        }
        capturer.start();
    }

    private void pauseCapture() {
        paused = false;
        if (ownerState == 0) {
            captureWindow.remove();
            hintWindow.remove();
        }
        // The 50 ms delay lets the removed windows leave the screen before the capture stops.
        new Handler().postDelayed(new StopCaptureTask(this), 50);
    }

    @Override
    public final void toggle() {
        if (!paused) {
            SharedPreferences useful = PreferenceManager.getDefaultSharedPreferences(this);
            // On the very first run only the control window is shown, and capture is not started.
            boolean isFirstRunning = useful.getBoolean("first_running", true);

            if (isFirstRunning) {
                SharedPreferences.Editor editor = useful.edit();
                editor.putBoolean("first_running", false);
                editor.commit();
            }

            if (isFirstRunning) {
                controlWindow.show();
                this.handler.removeCallbacks(this.hideTask);
                previewWindow.remove();
            }
            else {
                // Clears any previous frame so stop() saves only this run's bitmap.
                capturer.bitmap = null;

                if (this.handler != null && this.hideTask != null) {
                    handler.removeCallbacks(this.hideTask);
                    PreviewFloatingWindow previewfloatingwindow = (PreviewFloatingWindow) this.previewWindow;
                    if (!previewfloatingwindow.hidden) {
                        this.previewWindow.remove();
                    }
                }

                startCapture(true);
            }
        }
        else {
            pauseCapture();
        }
    }

    /**
     * Passing null only clears the field; a non-null projection starts a capture immediately.
     */
    public final void setProjection(MediaProjection mediaProjection) {
        projection = mediaProjection;
        if (projection != null) {
            capturer = new ScreenCapturer(this, this.projection);
            startCapture(false);
            // After 500 ms the paused flag is reset and the preview is shown.
            new Handler().postDelayed(new RestartCaptureTask(this), 500);
        }
    }

    @Override
    public final void checkMemory() {
        long totalMemory = Runtime.getRuntime().totalMemory();
        long maxMemory = Runtime.getRuntime().maxMemory();
        double total = totalMemory;
        double scaledTotal = total * 1.0;
        double max = maxMemory;
        Double.isNaN(scaledTotal);
        Double.isNaN(max);
        if (scaledTotal / max > 0.8) {
            pauseCapture();
            Toast.makeText(this, "out of memory", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding without an "owner" extra returns null, so the caller gets no binder.
        if (intent == null) {
            return null;
        }
        String stringExtra = intent.getStringExtra("owner");
        if (stringExtra == null) {
            return null;
        }
        stringExtra.equals("main activity");
        // Any non-null owner value sets ownerState to 0; the string comparison has no effect.
        ownerState = 0;
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.windowFactory = new FloatingWindowFactory(this);

        // Factory ids: 1 is the hint window, 2 the capture window, 0 the control window and 4 the
        // preview window. The preview window gets no callback.
        hintWindow = windowFactory.create(1);
        hintWindow.setCallback(this);
        captureWindow = windowFactory.create(2);
        captureWindow.setCallback(this);
        controlWindow = windowFactory.create(0);
        controlWindow.setCallback(this);
        previewWindow = windowFactory.create(4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending hide work is cancelled and the capture is stopped only while the preview is
        // still up.
        if (previewShown) {
            if (handler != null && hideTask != null) {
                handler.removeCallbacks(hideTask);
            }
            captureWindow.remove();
            hintWindow.remove();
            capturer.stop();
        }
        ownerState = -1;
        hintWindow.hide();
        captureWindow.hide();
        previewWindow.hide();
        if (projection != null) {
            projection.stop();
        }
        setProjection(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String stringExtra = intent.getStringExtra("owner");
        if (stringExtra == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        stringExtra.equals("main activity");
        ownerState = 0;
        return super.onStartCommand(intent, flags, startId);
    }

    public final class LocalBinder extends Binder {
        public final ScreenshotService getService() {
            return ScreenshotService.this;
        }
    }
}
