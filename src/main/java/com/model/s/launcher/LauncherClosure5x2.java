package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welrovan.controlcenter.ControlCenterView;

/**
 * Detaches the control center panel from the drag layer once its animation stops.
 */
final class LauncherClosure5x2 extends AnimatorListenerAdapter {
    final LauncherBroadcastReceiver this$1;
    final ControlCenterView controlCenterPanel;

    LauncherClosure5x2(LauncherBroadcastReceiver loadAppsRunnable, ControlCenterView controlCenterView) {
        this.this$1 = loadAppsRunnable;
        this.controlCenterPanel = controlCenterView;
    }

    /**
     * A cancelled animation may not reach a normal end, so the panel is removed here as well.
     * Removing a view that is already detached has no effect.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
        this.this$1.owner.mDragLayer.removeView(this.controlCenterPanel);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.this$1.owner.mDragLayer.removeView(this.controlCenterPanel);
    }
}
