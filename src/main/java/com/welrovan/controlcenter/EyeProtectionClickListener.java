/*
 * Click listener that starts the eye protection screen and then closes the control panel.
 */
package com.welrovan.controlcenter;

import android.content.Intent;
import android.view.View;

import com.welrovan.sidebar.EyeProtectionActivity;

final class EyeProtectionClickListener implements View.OnClickListener {
    final ControlCenterView panel;

    EyeProtectionClickListener(ControlCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(panel.getContext(), EyeProtectionActivity.class);
        // The new-task flag is needed because the activity is started from a view's context, which
        // need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        panel.getContext().startActivity(intent);
        panel.closePanel();
    }
}
