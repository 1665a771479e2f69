/*
 * Click listener attached to the clock's second hand; each tap asks the widget to open a clock
 * app.
 */
package com.model.widget.clock;

import android.view.View;

final class ClockClickListener implements View.OnClickListener {
    final ClockWidgetView widget;
    
    ClockClickListener(ClockWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        widget.launchClock();
    }
}
