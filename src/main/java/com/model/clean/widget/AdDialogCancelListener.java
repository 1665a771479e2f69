/*
 * Click handler that closes the hosting ClearAdDialogActivity by finishing it, and does nothing
 * else on a tap.
 */
package com.model.clean.widget;

import android.view.View;

final class AdDialogCancelListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    AdDialogCancelListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
