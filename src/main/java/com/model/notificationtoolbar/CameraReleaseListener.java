package com.model.notificationtoolbar;

import android.animation.AnimatorListenerAdapter;

/**
 * Takes the place of the launch listener when the camera button is let go before its grow
 * animation ends, so cancelling that animation opens nothing.
 */
final class CameraReleaseListener extends AnimatorListenerAdapter {
    final CameraTouchListener touchListener;

    CameraReleaseListener(CameraTouchListener cameraTouchListener) {
        this.touchListener = cameraTouchListener;
    }
}
