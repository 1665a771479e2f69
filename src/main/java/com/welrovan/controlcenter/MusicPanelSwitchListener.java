/*
 * Expand callback that hides the main and volume pages and shows the brightness page, so only the
 * brightness page of the three is visible.
 */
package com.welrovan.controlcenter;

import android.view.View;

import controlbar.ControlBarView;

final class MusicPanelSwitchListener implements ControlBarView.OnExpandListener {
    final ControlCenterView panel;

    MusicPanelSwitchListener(ControlCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final void onExpand() {
        this.panel.mainPageLayout.setVisibility(View.GONE);
        this.panel.volumePageLayout.setVisibility(View.GONE);
        this.panel.brightnessPageLayout.setVisibility(View.VISIBLE);
    }
}
