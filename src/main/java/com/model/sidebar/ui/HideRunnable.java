/*
 * When posted by AnimationEndListener after a non-collapse animation, runs the panel's onHideDone.
 */
package com.model.sidebar.ui;

final class HideRunnable implements Runnable {
    final AnimationEndListener parent;

    HideRunnable(AnimationEndListener parent) {
        this.parent = parent;
    }

    public final void run() {
        this.parent.panel.onHideDone();
    }
}
