// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.animation.ValueAnimator;

public abstract class LauncherAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        throw new UnsupportedOperationException("scaffold");
    }

    abstract void onAnimationUpdate(float a, float b);
}
