package rennebex;

import android.os.Handler;

/**
 * Resets the paused flag, then shows the preview 50 ms later.
 */
final class RestartCaptureTask implements Runnable {
    final ScreenshotService service;

    RestartCaptureTask(ScreenshotService screenshotservice) {
        this.service = screenshotservice;
    }

    @Override
    public final void run() {
        this.service.paused = false;
        new Handler().postDelayed(new ShowPreviewTask(this.service), 50);
    }
}
