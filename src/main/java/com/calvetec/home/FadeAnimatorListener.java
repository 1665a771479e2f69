/*
 * Restores fadeView to full opacity when its fade animation ends, reloads the apps through
 * AppSelectionLoader.loadApps, resets the view and schedules refreshRunnable one second later.
 * Start, repeat and cancel events are ignored.
 */
package com.calvetec.home;

import android.animation.Animator;

final class FadeAnimatorListener implements Animator.AnimatorListener {

    final AppSelectionLoader owner;

    FadeAnimatorListener(AppSelectionLoader loader) {
        owner = loader;
    }

    @Override
    public final void onAnimationCancel(Animator anim) {
    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        owner.fadeView.setAlpha(1.0f);
        AppSelectionLoader.loadApps(owner);
        owner.fadeView.reset();
        owner.fadeView.postDelayed(owner.refreshRunnable, 1000L);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator anim) {
    }
}
