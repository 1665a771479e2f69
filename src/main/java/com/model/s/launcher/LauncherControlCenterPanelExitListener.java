/*
 * Removes the control-center panel from the owner's drag layer once its exit animation ends or is
 * cancelled, so the panel never stays attached after exiting.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welrovan.controlcenter.ControlCenterView;

final class LauncherControlCenterPanelExitListener extends AnimatorListenerAdapter {
    final LauncherBroadcastReceiver receiver;
    final ControlCenterView controlCenterPanel;

    LauncherControlCenterPanelExitListener(LauncherBroadcastReceiver receiver, ControlCenterView controlCenterView) {
        this.receiver = receiver;
        this.controlCenterPanel = controlCenterView;
    }

    /**
     * A cancel is followed by onAnimationEnd, so on that path removeView is called twice for the
     * same panel.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
        this.receiver.owner.mDragLayer.removeView(this.controlCenterPanel);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.receiver.owner.mDragLayer.removeView(this.controlCenterPanel);
    }
}
