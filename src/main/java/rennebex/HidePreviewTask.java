package rennebex;

/**
 * Ends the preview after three seconds, removes the windows and stops the capture.
 */
final class HidePreviewTask implements Runnable {

    final ShowPreviewTask outer;

    HidePreviewTask(ShowPreviewTask showpreviewtask) {
        this.outer = showpreviewtask;
    }

    @Override
    public final void run() {
        outer.service.previewShown = false;
        outer.service.captureWindow.remove();
        outer.service.hintWindow.remove();
        outer.service.capturer.stop();
    }
}
