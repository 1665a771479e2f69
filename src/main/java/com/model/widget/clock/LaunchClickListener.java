/*
 * Click listener for the whole clock widget view; each tap asks the widget to open a clock app.
 */
package com.model.widget.clock;

import android.view.View;

final class LaunchClickListener implements View.OnClickListener {
    final ClockWidgetView widget;

    LaunchClickListener(ClockWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        widget.launchClock();
    }
}
