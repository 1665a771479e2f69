/*
 * Shifts the notification center up by its full height, queues a wallpaper background loader and
 * an EmptyRunnable, then resets the scroll, which runs before either queued task.
 */
package com.model.notificationtoolbar;

final class LayoutRunnable implements Runnable {

    final NotificationCenterView centerView;

    LayoutRunnable(NotificationCenterView ncv) {
        centerView = ncv;
    }

    @Override
    public final void run() {
        centerView.setTranslationY(-centerView.getHeight());
        centerView.post(new WallpaperBackgroundLoader(centerView));
        centerView.post(new EmptyRunnable(centerView));
        centerView.resetScroll();
    }
}
