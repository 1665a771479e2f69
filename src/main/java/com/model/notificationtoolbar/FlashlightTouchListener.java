package com.model.notificationtoolbar;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the flashlight button the same press feedback as the camera button. On ACTION_DOWN (0) it
 * grows the button to 1.1x over 240 ms with a FlashlightAnimationListener, which toggles the torch
 * when the grow completes. On ACTION_UP (1) or ACTION_CANCEL (3) it cancels the grow and shrinks
 * back over 120 ms.
 */
final class FlashlightTouchListener implements View.OnTouchListener {
    final NotificationCenterView view;

    FlashlightTouchListener(NotificationCenterView rootView) {
        this.view = rootView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case 0:
                this.view.slideAnimator = this.view.flashlightButton.animate();
                this.view.slideAnimator.scaleX(1.1f).scaleY(1.1f).setDuration(240).setListener(new FlashlightAnimationListener(this)).start();
                break;
            case 1:
            case 3:
                // Swaps in FlashlightReleaseListener before cancel, so releasing early does not
                // reach FlashlightAnimationListener and toggle the torch.
                this.view.slideAnimator.setListener(new FlashlightReleaseListener(this));
                this.view.slideAnimator.cancel();
                this.view.slideAnimator.setListener(null).scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
                break;
        }
        // Consumes every event so the up or cancel after a down is delivered here.
        return true;
    }
}
