// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

public class LauncherAnimUtils {
    public static AnimatorSet createAnimatorSet() {
        throw new UnsupportedOperationException("scaffold");
    }

    public static ValueAnimator ofFloat(float... values) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static ObjectAnimator ofFloat(View target, String propertyName, float... values) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static ObjectAnimator ofPropertyValuesHolder(View target, PropertyValuesHolder... values) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void startAnimationAfterNextDraw(Animator animator, View view) {
        throw new UnsupportedOperationException("scaffold");
    }
}
