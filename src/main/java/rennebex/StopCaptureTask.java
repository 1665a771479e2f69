package rennebex;

/**
 * Delayed stop used by pauseCapture.
 */
final class StopCaptureTask implements Runnable {
    final ScreenshotService service;

    StopCaptureTask(ScreenshotService screenshotservice) {
        this.service = screenshotservice;
    }

    @Override
    public final void run() {
        ScreenCapturer capturer = this.service.capturer;
        this.service.capturer.stop();
        // The service stops itself only when it was started or bound with an owner extra.
        if (ScreenshotService.ownerState == 0) {
            this.service.stopSelf();
        }
    }
}
