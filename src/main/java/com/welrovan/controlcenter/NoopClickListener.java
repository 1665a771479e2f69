/*
 * Click listener that does nothing; setting it still makes the view clickable, so it consumes
 * clicks.
 */
package com.welrovan.controlcenter;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {

    private final ControlCenterView panel;

    NoopClickListener(ControlCenterView panel) {
        this.panel = panel;
    }

    public final void onClick(View v) {
    }
}
