/*
 * Handles taps on the tool tile at position 3. It logs the shared tool-click event, opens the
 * clock through BubbleTextView.openClock and reports a stat tagged "ring".
 */
package com.welrovan.sidebar.adapter;

import android.view.View;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.analytics.StatReporter;
import com.welrovan.sidebar.BubbleTextView;

final class RingClickListener implements View.OnClickListener {
    final ToolsAdapter adapter;

    RingClickListener(ToolsAdapter toolsAdapter) {
        this.adapter = toolsAdapter;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.logEvent(this.adapter.context, "sidebar_click_tools");
        BubbleTextView.openClock(this.adapter.context);
        StatReporter.reportTypedStat(this.adapter.context, "new_click_sidebar_tools_bar_para", "ring");
    }
}
