/*
 * On dialog dismissal, restarts the idle animation timer. Any pending idleAnimationTask is removed
 * first, so the task is queued once, 5000 ms later, and not twice.
 */
package com.model.lottery;

import android.content.DialogInterface;

final class LotteryDismissListener implements DialogInterface.OnDismissListener {

    LotteryDismissListener(LotteryActivity lotteryActivity) {
        activity = lotteryActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.handler.removeCallbacks(activity.idleAnimationTask);
        activity.handler.postDelayed(activity.idleAnimationTask, 5000);
    }

    final LotteryActivity activity;
}
