package com.model.notificationtoolbar;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the camera button its press feedback. On ACTION_DOWN (0) it grows the button to 1.1x over
 * 240 ms with a CameraAnimationListener, which launches the camera when the grow completes. On
 * ACTION_UP (1) or ACTION_CANCEL (3) it swaps in a CameraReleaseListener, cancels the grow and
 * shrinks the button back over 120 ms.
 */
final class CameraTouchListener implements View.OnTouchListener {
    final NotificationCenterView view;

    CameraTouchListener(NotificationCenterView rootView) {
        this.view = rootView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case 0:
                // Stores the animator on the view so the later up or cancel event and the end
                // listener all act on the same ViewPropertyAnimator.
                this.view.slideAnimator = this.view.cameraButton.animate();
                this.view.slideAnimator.scaleX(1.1f).scaleY(1.1f).setDuration(240).setListener(new CameraAnimationListener(this)).start();
                break;
            case 1:
            case 3:
                // Replaces the listener before cancelling, so cancelling an unfinished grow does
                // not reach CameraAnimationListener and launch the camera.
                this.view.slideAnimator.setListener(new CameraReleaseListener(this));
                this.view.slideAnimator.cancel();
                this.view.slideAnimator.setListener(null).scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
                break;
        }
        // Returning true consumes every event, so the button keeps receiving the up or cancel that
        // follows a down.
        return true;
    }
}
