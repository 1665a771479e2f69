/*
 * Drives one drag outline's alpha in a CellLayout from an animator's value and invalidates only
 * that outline's rectangle.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;

final class DragOutlineAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final CellLayout cellLayout;
    final InterruptibleInOutAnimator anim;
    final int index;

    DragOutlineAlphaListener(CellLayout layout, InterruptibleInOutAnimator animator, int i) {
        cellLayout = layout;
        anim = animator;
        index = i;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        // A null tag means the outline was already faded out and its bitmap dropped, so the
        // animation is cancelled instead of drawing.
        if ((Bitmap) anim.getTag() == null) {
            animation.cancel();
            return;
        }
        cellLayout.mDragOutlineAlphas[index]=(Float)animation.getAnimatedValue();
        cellLayout.invalidate(cellLayout.mDragOutlines[index]);
    }
}
