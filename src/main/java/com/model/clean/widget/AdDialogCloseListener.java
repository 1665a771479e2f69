/*
 * Click handler that finishes the owning ClearAdDialogActivity, which dismisses the dialog screen
 * when its view is tapped.
 */
package com.model.clean.widget;

import android.view.View;

final class AdDialogCloseListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    AdDialogCloseListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
