/*
 * Runs the same 100 ms scale-to-1 animation on the music control's content view as the button
 * runnable.
 */
package com.welrovan.controlcenter;

final class ScaleUpIconRunnable implements Runnable {

    private final ControlCenterView panel;

    ScaleUpIconRunnable(ControlCenterView panel) {
        this.panel = panel;
    }

    public final void run() {
        panel.musicControlView.contentView.animate().scaleX(1F).scaleY(1F).setDuration(100L).start();
    }
}
