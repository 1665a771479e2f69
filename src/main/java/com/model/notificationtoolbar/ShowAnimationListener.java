package com.model.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Runs when the panel's show animation ends. It turns on autoCollapse and hides the view that
 * opened the panel: the OverlayService secondary view when
 * NotificationOverlayManager.useWindowManager is set, otherwise the manager's trigger view.
 * Exceptions in either path are ignored.
 */
final class ShowAnimationListener extends AnimatorListenerAdapter {
    final NotificationCenterView view;

    ShowAnimationListener(NotificationCenterView rootView) {
        this.view = rootView;
    }


    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // autoCollapse is switched on only after the panel is fully shown.
        this.view.autoCollapse = true;
        if (NotificationOverlayManager.useWindowManager) {
            try {
                OverlayService.instance.secondaryView.setVisibility(View.GONE);
                return;
            } catch (Exception e) {
                return;
            }
        }
        try {
            NotificationOverlayManager.instance.triggerView.setVisibility(View.GONE);
        } catch (Exception e2) {
        }
    }
}
