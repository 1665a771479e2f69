/*
 * Once a hide animation ends or is cancelled, leaves the panel fully transparent and its main
 * layout shifted vertically by offset, and drops the layout's layer type. The background view is
 * left untouched.
 */
package com.welrovan.controlcenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FadeOutYAnimatorListener extends AnimatorListenerAdapter {

    private final ControlCenterView panel;

    private final int offset;

    FadeOutYAnimatorListener(ControlCenterView panel, int offset) {
        this.panel = panel;
        this.offset = offset;
    }

    /**
     * Cancel sets the same final state as end, so an interrupted hide still settles hidden.
     */
    public final void onAnimationCancel(Animator animator) {
        panel.setAlpha(0F);
        panel.mainPanelLayout.setTranslationY(offset);
        panel.mainPanelLayout.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    public final void onAnimationEnd(Animator animator) {
        panel.setAlpha(0F);
        panel.mainPanelLayout.setTranslationY(offset);
        panel.mainPanelLayout.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
