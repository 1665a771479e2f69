/*
 * Animates the music control's content view back to scale 1 on both axes over 100 ms, from
 * whatever scale it has.
 */
package com.welrovan.controlcenter;

final class ScaleUpButtonRunnable implements Runnable {

    private final ControlCenterView panel;

    ScaleUpButtonRunnable(ControlCenterView panel) {
        this.panel = panel;
    }

    public final void run() {
        panel.musicControlView.contentView.animate().scaleX(1F).scaleY(1F).setDuration(100L).start();
    }
}
