package com.model.notificationtoolbar;

import com.model.s.launcher.util.FlashlightManager;
import com.model.s10.launcher.R;

/**
 * Toggles the torch on the view's thread, using the state reported after a flashlight hold. If the
 * torch was on it is turned off and the off icon shown; otherwise it is turned on and the on icon
 * shown. The view is reached through the chain of result listener, animation listener and touch
 * listener.
 */
final class FlashlightIconRunnable implements Runnable {
    final FlashlightResultListener resultListener;
    final boolean flashlightOn;

    FlashlightIconRunnable(FlashlightResultListener flashlightResultListener, boolean z) {
        this.resultListener = flashlightResultListener;
        this.flashlightOn = z;
    }


    @Override
    public final void run() {

        // flashlightOn holds the state before the toggle, so true leads to switching the torch
        // off.
        if (this.flashlightOn) {
            FlashlightManager.offFlashLight(this.resultListener.animListener.touchListener.view.getContext());
            this.resultListener.animListener.touchListener.view.flashlightButton.setImageResource(R.drawable.lockscreen_ic_flashlight_off);

            return;
        }
        FlashlightManager.onFlashLight(this.resultListener.animListener.touchListener.view.getContext());
        this.resultListener.animListener.touchListener.view.flashlightButton.setImageResource(R.drawable.lockscreen_ic_flashlight_on);

    }
}
