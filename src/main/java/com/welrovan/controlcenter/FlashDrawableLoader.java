/*
 * Runnable that chooses the flash shortcut's drawable from the camera's current flash mode and
 * writes it to slot 0 of the given array.
 */
package com.welrovan.controlcenter;

import android.graphics.drawable.Drawable;
import android.hardware.Camera;

final class FlashDrawableLoader implements Runnable {
    final ControlCenterView panel;
    final Drawable[] drawables;

    FlashDrawableLoader(ControlCenterView panel, Drawable[] drawables) {
        this.panel = panel;
        this.drawables = drawables;
    }

    @Override
    public final void run() {
        try {
            panel.flashCamera = Camera.open();
            // Flash mode "off" selects drawable p; any other mode, null included, selects q.
            if ("off".equals(this.panel.flashCamera.getParameters().getFlashMode())) {
                this.drawables[0] = this.panel.getResources().getDrawable(R.drawable.p);
            } else {
                this.drawables[0] = this.panel.getResources().getDrawable(R.drawable.q);
            }
            this.panel.flashCamera.release();
            // Clearing the panel field after release drops the reference to the closed camera.
            this.panel.flashCamera = null;
        } catch (Exception e) {
            // Any failure, such as the camera being unavailable, falls back to drawable p.
            this.drawables[0] = this.panel.getResources().getDrawable(R.drawable.p);
        }
    }
}
