/*
 * Settles the end state of a horizontal hide animation: whether it ends or is cancelled, the panel
 * and its background become fully transparent, the main layout stays shifted horizontally by
 * offset, and both views drop their layer type.
 */
package com.welrovan.controlcenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FadeOutXAnimatorListener extends AnimatorListenerAdapter {

    private final ControlCenterView panel;

    private final int offset;

    FadeOutXAnimatorListener(ControlCenterView panel, int offset) {
        this.panel = panel;
        this.offset = offset;
    }

    /**
     * Cancel sets the same final state as end, so an interrupted hide still leaves the panel
     * hidden, not half-faded.
     */
    public final void onAnimationCancel(Animator animator) {
        panel.setAlpha(0F);
        panel.backgroundView.setAlpha(0F);
        panel.backgroundView.setLayerType(View.LAYER_TYPE_NONE, null);
        panel.mainPanelLayout.setTranslationX(offset);
        panel.mainPanelLayout.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    public final void onAnimationEnd(Animator animator) {
        panel.setAlpha(0F);
        panel.backgroundView.setAlpha(0F);
        panel.backgroundView.setLayerType(View.LAYER_TYPE_NONE, null);
        panel.mainPanelLayout.setTranslationX(offset);
        panel.mainPanelLayout.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
