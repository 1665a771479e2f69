/*
 * Moves the drag layer's animated view along a quadratic Bezier curve on each animation frame. The
 * raw animated fraction drives the position, while a separate interpolator applied to that
 * fraction drives shrinking and fading. Scale and alpha are written to the view on every update.
 */
package com.model.s.launcher;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

final class DeleteDropTargetFlingToTrashAnimatorListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{

    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        DragView dragview = dragLayer.getAnimatedView();
        float f = ((Float)valueanimator.getAnimatedValue()).floatValue();
        // g is the eased value that drives scale and alpha; f alone drives the path.
        float f1 = scaleAlphaInterpolator.getInterpolation(f);
        float f2 = dragview.getInitialScale();
        // These are half the width and height lost to the current scaling. That scaling is the one
        // set on the previous update, because it is read before the new scale is written below.
        float f3 = (1.0F - dragview.getScaleX()) * (float)dragview.getMeasuredWidth() / 2.0F;
        float f4 = (1.0F - dragview.getScaleX()) * (float)dragview.getMeasuredHeight() / 2.0F;
        // These are the Bezier weights: at f 0.5 the start, control and end points weigh 0.25, 0.5
        // and 0.25, and at f 1 only the end point counts.
        float f5 = 1.0F - f;
        float f6 = f5 * f5;
        float f7 = 2.0F * f5 * f;
        float f8 = f * f;
        float f9 = f6 * (startX - f3) + f7 * (controlX - f3) + f8 * endX;
        float f10 = f6 * (startY - f4) + f7 * (controlY - f3) + f8 * endY;
        dragview.setTranslationX(f9);
        dragview.setTranslationY(f10);
        // At g 0 the view keeps its initial scale and full alpha. At g 1 its scale is 0 and its
        // alpha is 0.5.
        dragview.setScaleX(f2 * (1.0F - f1));
        dragview.setScaleY(f2 * (1.0F - f1));
        dragview.setAlpha(0.5F + 0.5F * (1.0F - f1));
    }

    final DragLayer dragLayer;
    final float startX;
    final float controlX;
    final float endX;
    final float startY;
    final float controlY;
    final float endY;
    final TimeInterpolator scaleAlphaInterpolator;
    final DeleteDropTarget target;

    DeleteDropTargetFlingToTrashAnimatorListener(DeleteDropTarget target, DragLayer draglayer, TimeInterpolator timeinterpolator, float f, float f1, float f2, 
            float f3, float f4, float f5)
    {
        super();
        this.target = target;
        dragLayer = draglayer;
        scaleAlphaInterpolator = timeinterpolator;
        startX = f;
        controlX = f1;
        endX = f2;
        startY = f3;
        controlY = f4;
        endY = f5;
    }
}
