package com.model.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Runs when the panel's hide animation ends. The panel becomes INVISIBLE and the view that reopens
 * it is shown again: the OverlayService secondary view if that service instance exists, otherwise
 * the NotificationOverlayManager trigger view. Failures while showing either view are ignored.
 */
final class HideAnimationListener extends AnimatorListenerAdapter {
    final NotificationCenterView view;

    HideAnimationListener(NotificationCenterView rootView) {
        this.view = rootView;
    }


    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.view.setVisibility(View.INVISIBLE);
        // OverlayService takes precedence; the manager's trigger view is restored only when no
        // service instance is set.
        if (OverlayService.instance != null) {
            try {
                OverlayService.instance.secondaryView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        } else if (NotificationOverlayManager.instance != null) {
            try {
                NotificationOverlayManager.instance.triggerView.setVisibility(View.VISIBLE);
            } catch (Exception e2) {
            }
        }
    }
}
