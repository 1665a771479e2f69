package com.model.notificationtoolbar;

import android.animation.AnimatorListenerAdapter;

/**
 * Takes the place of the toggle listener when the flashlight button is let go before its grow
 * animation ends, so cancelling that animation leaves the light as it is.
 */
final class FlashlightReleaseListener extends AnimatorListenerAdapter {
    final FlashlightTouchListener touchListener;

    FlashlightReleaseListener(FlashlightTouchListener flashlightTouchListener) {
        this.touchListener = flashlightTouchListener;
    }
}
