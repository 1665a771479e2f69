/*
 * Drives a horizontal show animation. At start, the panel becomes opaque, the main layout jumps to
 * offset and the background turns transparent. On end or cancel, the layout settles at translation
 * 0, the background becomes fully opaque, and both drop their layer type.
 */
package com.welrovan.controlcenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class SlideXAnimatorListener extends AnimatorListenerAdapter {

    private final ControlCenterView panel;

    private final int offset;

    SlideXAnimatorListener(ControlCenterView panel, int offset) {
        this.panel = panel;
        this.offset = offset;
    }

    /**
     * Cancel mirrors end, so an interrupted show still ends fully in place rather than part-way.
     */
    public final void onAnimationCancel(Animator animator) {
        panel.mainPanelLayout.setTranslationX(0F);
        panel.mainPanelLayout.setLayerType(View.LAYER_TYPE_NONE, null);
        panel.backgroundView.setAlpha(1F);
        panel.backgroundView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    public final void onAnimationEnd(Animator animator) {
        panel.mainPanelLayout.setTranslationX(0F);
        panel.mainPanelLayout.setLayerType(View.LAYER_TYPE_NONE, null);
        panel.backgroundView.setAlpha(1F);
        panel.backgroundView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /**
     * Setting the start state here, before the first frame, keeps the layout from flashing at its
     * resting position.
     */
    public final void onAnimationStart(Animator animator) {
        panel.setAlpha(1F);
        panel.mainPanelLayout.setTranslationX(offset);
        panel.backgroundView.setAlpha(0F);
    }
}
