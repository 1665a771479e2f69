package com.welrovan.sidebar.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.analytics.tracker.AnalyticsTracker;
import com.welrovan.sidebar.BubbleTextView;

/**
 * Starts the app for this row through its launcher entry.
 */
final class AppLaunchClickListener implements View.OnClickListener {
    final ToolsAdapter adapter;
    final BubbleTextView bubbleTextView;

    AppLaunchClickListener(ToolsAdapter toolsAdapter, BubbleTextView bubbleTextView) {
        this.adapter = toolsAdapter;
        this.bubbleTextView = bubbleTextView;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.logEvent(this.adapter.context, "sidebar_click_tools");
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // Package and class come from the bubble view; a blank or missing one fails in
        // startActivity, which is not caught here.
        intent.setComponent(new ComponentName(this.bubbleTextView.packageName, this.bubbleTextView.className));
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when the context is not an Activity.
        intent.addFlags(268435456);
        this.adapter.context.startActivity(intent);
    }
}
