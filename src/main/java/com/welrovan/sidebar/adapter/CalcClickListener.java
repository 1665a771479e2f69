/*
 * Handles taps on the calculator tile of the tools list. It logs the shared tool-click event,
 * opens the calculator through BubbleTextView.openCalculator, and then reports a typed stat tagged
 * "calc" under the tools-bar key.
 */
package com.welrovan.sidebar.adapter;

import android.view.View;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.analytics.StatReporter;
import com.welrovan.sidebar.BubbleTextView;

final class CalcClickListener implements View.OnClickListener {
    final ToolsAdapter adapter;

    CalcClickListener(ToolsAdapter toolsAdapter) {
        this.adapter = toolsAdapter;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.logEvent(this.adapter.context, "sidebar_click_tools");
        BubbleTextView.openCalculator(this.adapter.context);
        StatReporter.reportTypedStat(this.adapter.context, "new_click_sidebar_tools_bar_para", "calc");
    }
}
