/*
 * Closes the screen on click by finishing the activity's context, which must be an Activity or the
 * cast throws.
 */
package com.model.notificationtoolbar;

import android.app.Activity;
import android.view.View;

final class ToolbarCloseClickListener implements View.OnClickListener {

    final NotificationToolbarMoreActivity activity;

    ToolbarCloseClickListener(NotificationToolbarMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) this.activity.context).finish();
    }
}
