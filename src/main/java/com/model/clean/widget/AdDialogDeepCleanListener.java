/*
 * Click handler that opens the deep-clean screen from the dialog activity and then finishes the
 * dialog.
 */
package com.model.clean.widget;

import android.view.View;

import com.model.s.deepclean.DeepCleanActivity;

final class AdDialogDeepCleanListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    AdDialogDeepCleanListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog activity is the launch context, so the launch happens before finish().
        DeepCleanActivity.launch(this.activity);
        this.activity.finish();
    }
}
