package com.model.notificationtoolbar;

import android.view.animation.Animation;

/**
 * When the CleanToastView animation ends, it schedules message 2 on the view's handler 1500 ms
 * later. Start and repeat events are ignored.
 */
final class ToastAnimationListener implements Animation.AnimationListener {
    final CleanToastView view;

    ToastAnimationListener(CleanToastView rootView) {
        this.view = rootView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.handler.sendEmptyMessageDelayed(2, 1500);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
