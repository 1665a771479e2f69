package com.model.notificationtoolbar;

import com.model.s10.launcher.R;

/**
 * Sets the flashlight button icon to match a reported torch state without changing the torch.
 * FlashlightStateListener posts it so the ImageView is updated on the view's thread.
 */
final class FlashlightIconUpdater implements Runnable {
    final FlashlightStateListener listener;
    final boolean flashlightOn;

    FlashlightIconUpdater(FlashlightStateListener stateListener, boolean z) {
        this.listener = stateListener;
        this.flashlightOn = z;
    }


    @Override
    public final void run() {

        if (this.flashlightOn) {
            this.listener.view.flashlightButton.setImageResource(R.drawable.lockscreen_ic_flashlight_on);

        } else {
            this.listener.view.flashlightButton.setImageResource(R.drawable.lockscreen_ic_flashlight_off);
        }
    }
}
