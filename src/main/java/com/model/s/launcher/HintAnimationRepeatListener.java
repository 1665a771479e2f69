/*
 * Each time a reorder hint animation repeats, resets the start offsets to zero. It also resets the
 * start scale to the layout's folder scale for folder icons and to the children scale for other
 * views, so later cycles begin from the resting position.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HintAnimationRepeatListener extends AnimatorListenerAdapter {
    final CellLayout.ReorderHintAnimation hintAnimation;

    HintAnimationRepeatListener(CellLayout.ReorderHintAnimation animation) {
        hintAnimation = animation;
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {
        hintAnimation.initDeltaX=0f;
        hintAnimation.initDeltaY=0f;
        
        if (hintAnimation.child instanceof FolderIcon) {
            hintAnimation.initScale=hintAnimation.getLayout().getFolderScale();
        }
        else {
            hintAnimation.initScale=hintAnimation.getLayout().getChildrenScale();
        }
    }
}
