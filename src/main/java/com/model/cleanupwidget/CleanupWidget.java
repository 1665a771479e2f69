package com.model.cleanupwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 内存清理小部件：收到广播时启动刷新服务，删除时停止服务
 */
public class CleanupWidget extends AppWidgetProvider {
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Stops the refresh service when a widget instance is removed.
        UpdateWidgetService.stopWidgetService(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if ((AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)
                || AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action))
                && AppWidgetManager.getInstance(context).getAppWidgetIds(
                        new ComponentName(context, CleanupWidget.class)).length == 0) {
            return;
        }
        // Every broadcast the provider gets, updates included, starts the service, unless the
        // last widget has been removed. Starting it again while it runs does not create a second one.
        UpdateWidgetService.startWidgetService(context);
    }
}
