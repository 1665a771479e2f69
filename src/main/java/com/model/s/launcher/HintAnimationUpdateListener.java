/*
 * Moves and scales the hinted child each frame by linear interpolation between its initial and
 * final deltas and scales. The animated value is used as the fraction.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;

final class HintAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CellLayout.ReorderHintAnimation hintAnimation;

    HintAnimationUpdateListener(CellLayout.ReorderHintAnimation animation) {
        hintAnimation = animation;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        float hintModeDistance = (float)animation.getAnimatedValue();
        // For example, initDeltaX 0, finalDeltaX 20 and value 0.25 give 0.25 × 20 + 0.75 × 0 = 5
        // px.
        float x = hintAnimation.finalDeltaX * hintModeDistance + (1.0f - hintModeDistance) * hintAnimation.initDeltaX;
        float y = hintAnimation.finalDeltaY * hintModeDistance + (1.0f - hintModeDistance) * hintAnimation.initDeltaY;
        hintAnimation.child.setTranslationX(x);
        hintAnimation.child.setTranslationY(y);
        // One interpolated scale is applied to both axes, so the child keeps its aspect ratio.
        float s = hintModeDistance * hintAnimation.finalScale + (1.0f - hintModeDistance) * hintAnimation.initScale;
        hintAnimation.child.setScaleX(s);
        hintAnimation.child.setScaleY(s);
    }
}
