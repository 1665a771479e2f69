/*
 * Runs one blink step: in flash mode with the flash on it flips the torch, and in screen mode with
 * the screen on it swaps mainView's background between two drawables. While frequencyIndex is
 * above zero it reposts itself with that index's delay, so it keeps going until a listener removes
 * it. At index zero it stops and leaves the light lit.
 */
package com.welrovan.sidebar.torch;

import static com.welrovan.sidebar.torch.TorchActivity.*;

import com.welrovan.sidebar.R;

final class BlinkRunnable implements Runnable {
    @Override
    public final void run() {
        if (isFlashMode && isFlashOn) {
            if (flashController.isTorchOn()) {
                flashController.turnOff();
            } else {
                flashController.turnOn();
            }
            // Removing first keeps only one copy pending, even after an early run through
            // handler.post. E.g. index 3 reposts after flashDelays[3] = 800 ms.
            if (frequencyIndex>0) {
                handler.removeCallbacks(this);
                handler.postDelayed(this, flashDelays[frequencyIndex]);
            } else if (frequencyIndex==0) {
                handler.removeCallbacks(this);
                if (!flashController.isTorchOn())
                    flashController.turnOn();
            }
        } else if (isScreenMode & isScreenOn) {
            if (isScreenBlinkOn) {
                mainView.setBackgroundResource(R.drawable.w);
                isScreenBlinkOn = false;
            } else {
                mainView.setBackgroundResource(R.drawable.y);
                isScreenBlinkOn = true;
            }
            if (frequencyIndex>0) {
                handler.postDelayed(this, screenDelays[frequencyIndex]);
            } else if (frequencyIndex==0) {
                handler.removeCallbacks(this);
                if (!isScreenBlinkOn) {
                    mainView.setBackgroundResource(R.drawable.y);
                }
            }
        }
    }
}
