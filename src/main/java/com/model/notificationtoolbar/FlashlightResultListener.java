package com.model.notificationtoolbar;

import com.model.s.launcher.util.FlashlightManagerListener;

/**
 * Receives the torch state queried after a flashlight hold and posts a FlashlightIconRunnable to
 * the view. The toggle and icon change then run on the view's thread, whichever thread delivers
 * the result.
 */
final class FlashlightResultListener implements FlashlightManagerListener {
    final FlashlightAnimationListener animListener;

    FlashlightResultListener(FlashlightAnimationListener flashlightAnimationListener) {
        this.animListener = flashlightAnimationListener;
    }

    @Override
    public final void result(boolean z) {
        this.animListener.touchListener.view.post(new FlashlightIconRunnable(this, z));
    }
}
