package com.model.s.launcher;

import android.animation.ValueAnimator;

/**
 * An update listener for an animator running from 0 to 1 that blends two values: it is handed
 * the weight of the start value (a) and of the end value (b), which add up to 1.
 */
abstract class LauncherAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float b = (Float) animation.getAnimatedValue();
        final float a = 1f - b;
        onAnimationUpdate(a, b);
    }

    abstract void onAnimationUpdate(float a, float b);
}
