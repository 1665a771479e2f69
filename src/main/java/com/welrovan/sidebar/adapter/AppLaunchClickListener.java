package com.welrovan.sidebar.adapter;

import android.content.ActivityNotFoundException;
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
        // Package and class come from the bubble view; if that app is gone or disabled,
        // startActivity fails and the tap is ignored.
        intent.setComponent(new ComponentName(this.bubbleTextView.packageName, this.bubbleTextView.className));
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when the context is not an Activity.
        intent.addFlags(268435456);
        try {
            this.adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // The app was uninstalled, disabled or is not launchable.
        }
    }
}
