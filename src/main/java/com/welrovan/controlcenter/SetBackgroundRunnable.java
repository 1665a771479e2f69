/*
 * Runnable that sets slot 0 of the callback's drawable array as the background of the panel's
 * shortcut icon at the callback's index.
 */
package com.welrovan.controlcenter;

final class SetBackgroundRunnable implements Runnable {
    final DrawableCallback callback;

    SetBackgroundRunnable(DrawableCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.panel.shortcutIcons[this.callback.index].setBackgroundDrawable(this.callback.drawables[0]);
    }
}
