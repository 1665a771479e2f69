/*
 * Listener for an animation on a view that sets the view's layer type back to none when the
 * animation ends or is cancelled; on cancel it also resets the rotation to zero.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

final class LauncherPositioningShakeListener extends AnimatorListenerAdapter {
    int animCount = 0;
    final Launcher launcher;
    final View view;

    LauncherPositioningShakeListener(Launcher launcher, View view) {
        this.launcher = launcher;
        this.view = view;
    }

    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // The layer type is reset only above API level 16.
        if (Build.VERSION.SDK_INT > 16) {
            this.view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // A cancel can leave the view partly rotated, so the angle is reset here; the end callback
        // does not reset it.
        this.view.setRotation(0.0f);
    }

    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (Build.VERSION.SDK_INT > 16) {
            this.view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
