/*
 * Moves the panel up by its own height, so its bottom edge sits where its top was, then refreshes
 * the panel state.
 */
package com.welrovan.controlcenter;

final class ResetTranslationRunnable implements Runnable {

    private final ControlCenterView panel;

    ResetTranslationRunnable(ControlCenterView panel) {
        this.panel = panel;
    }

    public final void run() {
        panel.setTranslationY(-panel.getHeight());
        panel.refreshPanelState();
    }
}
