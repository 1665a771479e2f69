/*
 * After the show animation ends or is cancelled, queues message 2 on the toast's handler with a
 * 1500 ms delay. Treating cancel the same as end keeps that follow-up from being lost when the
 * show is interrupted.
 */
package com.model.notificationtoolbar;

import android.animation.Animator;

final class ToastShowAnimatorListener implements Animator.AnimatorListener {

    final CleanToastView view;

    ToastShowAnimatorListener(CleanToastView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        view.handler.sendEmptyMessageDelayed(2, 1500L);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.handler.sendEmptyMessageDelayed(2, 1500L);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
