/*
 * Closes the activity's resultDialog on a click, and does nothing if the dialog is no longer
 * showing.
 */
package com.model.lottery;

import android.view.View;

final class LotteryDialogClickListener implements View.OnClickListener {

    LotteryDialogClickListener(LotteryActivity lotteryActivity) {
        activity = lotteryActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.resultDialog.isShowing()) {
            activity.resultDialog.dismiss();
        }
    }

    final LotteryActivity activity;
}
