/*
 * Taps on the panel background hide it, except while the loading view is visible, so a pending
 * load keeps the panel on screen.
 */
package com.jalriza;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {

    final RewardPanel panel;

    PanelClickListener(final RewardPanel self) {
        panel = self;
    }

    @Override
    public final void onClick(final View view) {
        if (panel.loadingView.getVisibility() != View.VISIBLE) {
            panel.hidePanel();
        }
    }
}
