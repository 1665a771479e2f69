package rennebex;

import android.os.Handler;
import android.view.animation.ScaleAnimation;

/**
 * Shows the captured bitmap, shrinks it to 70% around its centre, and schedules its removal.
 */
final class ShowPreviewTask implements Runnable {
    final ScreenshotService service;

    ShowPreviewTask(ScreenshotService screenshotservice) {
        this.service = screenshotservice;
    }

    @Override
    public final void run() {
        ScreenCapturer capturer = this.service.capturer;
        // The preview is shown only if a frame exists; the capture and hint windows are always
        // shown.
        if (this.service.capturer.bitmap != null) {
            ((PreviewFloatingWindow) this.service.previewWindow).imageView.setImageBitmap(this.service.capturer.bitmap);
            this.service.previewWindow.show();
            PreviewFloatingWindow previewfloatingwindow = (PreviewFloatingWindow) this.service.previewWindow;
            if (previewfloatingwindow.imageView != null) {
                ScaleAnimation scaleanimation = new ScaleAnimation(1.0F, 0.7F, 1.0F, 0.7F, 1, 0.5F, 1, 0.5F);
                scaleanimation.setDuration(500L);
                scaleanimation.setRepeatCount(0);
                scaleanimation.setFillAfter(true);
                previewfloatingwindow.imageView.setAnimation(scaleanimation);
                scaleanimation.startNow();
            }
        }
        this.service.previewShown = true;
        this.service.captureWindow.show();
        this.service.hintWindow.show();

        // Remove the windows again after 3 seconds
        this.service.hideTask = new HidePreviewTask(this);
        // A new Handler per run; toggle() and onDestroy cancel through this field.
        this.service.handler = new Handler();
        this.service.handler.postDelayed(this.service.hideTask, 3000);
    }
}
