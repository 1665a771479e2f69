/*
 * Click handler that finishes the incentive activity it holds, closing that screen whenever its
 * view is tapped.
 */
package com.jalriza;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final IncentiveActivity activity;

    FinishClickListener(IncentiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
