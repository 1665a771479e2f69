/*
 * Wraps one app widget in a linear layout with an opaque gray background. The widget's view is
 * created through the launcher's gesture widget host and added as the only child.
 */
package com.model.s.launcher.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.model.s.launcher.Launcher;
import com.model.s10.launcher.R;

public final class AlertWidgetView extends LinearLayout {
    private AppWidgetHost mAppWidgetHost;
    private int mExpandDuration;
    private Launcher mLauncher;
    private int mState;

    public AlertWidgetView(Context context, int appWidgetId, AppWidgetProviderInfo appWidgetInfo) {
        super(context);
        mState = -1;
        // The context must be a Launcher; any other Context fails this cast with a
        // ClassCastException.
        mLauncher = (Launcher) context;
        mAppWidgetHost = mLauncher.getGestureWidgetHost();
        mExpandDuration = getResources().getInteger(R.integer.config_folderAnimDuration);

        View hostView = mAppWidgetHost.createView(mLauncher, appWidgetId, appWidgetInfo);
        addView(hostView);
        setBackgroundColor(0xffaaaaaa);
    }
}
