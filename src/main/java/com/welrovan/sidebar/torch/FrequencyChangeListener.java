/*
 * Takes a new value from the frequency scroller, stores it in the shared frequencyIndex, shows it,
 * and reruns blinkTask at once so the new rate or steady light takes effect.
 */
package com.welrovan.sidebar.torch;

import static com.welrovan.sidebar.torch.TorchActivity.*;

final class FrequencyChangeListener implements HorizontalScrollView.OnIndexChangedListener {
    final TorchActivity activity;

    FrequencyChangeListener(TorchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIndexChanged(int newIndex) {
        // onDraw reports the value on every frame, so this check drops repeats.
        if (frequencyIndex != newIndex) {
            frequencyIndex = newIndex;
            activity.frequencyText.setText(Integer.toString(newIndex));
            handler.removeCallbacks(blinkTask);
            handler.post(blinkTask);
        }
    }
}
