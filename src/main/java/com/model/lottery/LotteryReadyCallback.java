package com.model.lottery;

import com.daldalia.ContentTextWatcher;

final class LotteryReadyCallback implements ContentTextWatcher {

    LotteryReadyCallback(LotteryActivity lotteryActivity) {
        activity = lotteryActivity;
    }

    @Override
    public final void onLoaded() {
        // Marks the result ready so the next animation repeat stops the spin.
        activity.resultPending = true;
    }

    final LotteryActivity activity;
}
