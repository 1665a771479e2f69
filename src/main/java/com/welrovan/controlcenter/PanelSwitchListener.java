/*
 * Expand callback that hides the main and brightness pages and shows the volume page, so only the
 * volume page of the three is visible.
 */
package com.welrovan.controlcenter;

import android.view.View;

import controlbar.ControlBarView;

final class PanelSwitchListener implements ControlBarView.OnExpandListener {
    final ControlCenterView panel;

    PanelSwitchListener(ControlCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final void onExpand() {
        this.panel.mainPageLayout.setVisibility(View.GONE);
        this.panel.volumePageLayout.setVisibility(View.VISIBLE);
        this.panel.brightnessPageLayout.setVisibility(View.GONE);
    }
}
