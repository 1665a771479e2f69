package com.model.cleanupwidget;

import android.appwidget.AppWidgetProvider;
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
        // Every broadcast the provider gets, updates included, starts the service. Starting it
        // again while it runs does not create a second one.
        UpdateWidgetService.startWidgetService(context);
    }
}
