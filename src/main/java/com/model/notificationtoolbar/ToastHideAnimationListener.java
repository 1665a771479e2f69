/*
 * When the view-animation hide ends, makes the toast's message, root layout and icon invisible and
 * sends message 3 to the toast's handler; start and repeat events are ignored.
 */
package com.model.notificationtoolbar;

import android.view.View;
import android.view.animation.Animation;

final class ToastHideAnimationListener implements Animation.AnimationListener {

    final CleanToastView view;

    ToastHideAnimationListener(CleanToastView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.messageView.setVisibility(View.INVISIBLE);
        view.rootLayout.setVisibility(View.INVISIBLE);
        view.toastIcon.setVisibility(View.INVISIBLE);
        // The message goes out only after all three views are hidden, so its handler finds the
        // toast already invisible.
        view.handler.sendEmptyMessage(3);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
