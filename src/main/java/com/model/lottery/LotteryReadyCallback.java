/*
 * Sets the activity's resultPending flag when an image load succeeds, which lets a looping spin
 * stop at its next repeat.
 */
package com.model.lottery;

import com.squareup.picasso.Callback;

final class LotteryReadyCallback extends Callback.EmptyCallback {

    LotteryReadyCallback(LotteryActivity lotteryActivity) {
        activity = lotteryActivity;
    }

    @Override
    public final void onSuccess() {
        activity.resultPending = true;
    }

    final LotteryActivity activity;
}
