/*
 * Result callback that, when its request reports back, posts a SetBackgroundRunnable to the panel
 * so slot 0 of the drawable array becomes the background of the shortcut icon at index.
 */
package com.welrovan.controlcenter;

import android.graphics.drawable.Drawable;

import com.lib.http.ResultCallback;

final class DrawableCallback implements ResultCallback {
    final ControlCenterView panel;
    final int index;
    final Drawable[] drawables;

    DrawableCallback(ControlCenterView panel, int index, Drawable[] drawables) {
        this.panel = panel;
        this.index = index;
        this.drawables = drawables;
    }

    @Override
    public final void onResult(String s) {
        // The result string is ignored; posting runs the view change on the panel's UI thread.
        this.panel.post(new SetBackgroundRunnable(this));
    }
}
