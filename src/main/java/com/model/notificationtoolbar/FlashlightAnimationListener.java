package com.model.notificationtoolbar;

import android.animation.Animator;

import com.model.s.launcher.util.FlashlightManager;

/**
 * Acts when the flashlight button's hold-to-grow animation completes: it refreshes notifications,
 * shrinks the button back with no listener, and asks FlashlightManager for the current torch
 * state. The answer comes back through FlashlightResultListener, which posts
 * FlashlightIconRunnable to toggle the torch and swap the icon. The toggle therefore follows the
 * reported state rather than the icon shown.
 */
final class FlashlightAnimationListener implements Animator.AnimatorListener {
    final FlashlightTouchListener touchListener;

    FlashlightAnimationListener(FlashlightTouchListener flashlightTouchListener) {
        this.touchListener = flashlightTouchListener;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }


    @Override
    public final void onAnimationEnd(Animator animator) {
        NotificationCenterView.refreshNotifications(touchListener.view.getContext());
        this.touchListener.view.slideAnimator.setListener(null).scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
        FlashlightManager.isFlashlightOn(this.touchListener.view.getContext(), new FlashlightResultListener(this));
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
