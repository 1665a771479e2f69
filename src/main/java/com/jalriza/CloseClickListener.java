/*
 * Click handler that hides the reward panel it holds whenever its view is tapped.
 */
package com.jalriza;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final RewardPanel panel;

    CloseClickListener(final RewardPanel self) {
        panel = self;
    }

    @Override
    public final void onClick(final View view) {
        panel.hidePanel();
    }
}
