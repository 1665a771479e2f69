/*
 * Animator version of the toast hide listener: when the animation ends, it hides the message, root
 * layout and icon and then sends message 3 to the toast's handler. A cancelled animation does
 * nothing here, so neither the hiding nor the message happens in that case.
 */
package com.model.notificationtoolbar;

import android.animation.Animator;
import android.view.View;

final class ToastHideAnimatorListener implements Animator.AnimatorListener {

    final CleanToastView view;

    ToastHideAnimatorListener(CleanToastView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.messageView.setVisibility(View.INVISIBLE);
        view.rootLayout.setVisibility(View.INVISIBLE);
        view.toastIcon.setVisibility(View.INVISIBLE);
        view.handler.sendEmptyMessage(3);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
