/*
 * Started service that owns the widget views, manager, component and fast-clean PendingIntent,
 * which MemoryRefreshTask reads directly through package-private fields. onCreate builds these and
 * schedules the task on a Timer thread, and onDestroy cancels the timer. Starting the service
 * while it runs does not call onCreate again, so one timer runs per service lifetime.
 */
package com.model.cleanupwidget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.model.s10.launcher.R;

import java.util.Timer;
import java.util.TimerTask;

public class UpdateWidgetService extends Service {
    PendingIntent clearPendingIntent;
    AppWidgetManager widgetManager;

    ComponentName widgetComponent;

    RemoteViews views;
    private Intent clearIntent;
    /**
     * Static, and replaced each time onCreate runs.
     */
    private static Timer refreshTimer;
    private static TimerTask refreshTask;

    /**
     * 方法 启动Widget服务
     */
    public static void startWidgetService(Context context) {
        context.startService(new Intent(context, UpdateWidgetService.class));
    }

    /**
     * 方法 关闭Widget服务
     */
    public static void stopWidgetService(Context context) {
        context.stopService(new Intent(context, UpdateWidgetService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is used only by starting it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        widgetManager = AppWidgetManager.getInstance(getApplicationContext());
        //小部件的ComponentName
        widgetComponent = new ComponentName(getApplicationContext(), CleanupWidget.class);
        //获取小部件视图
        views = new RemoteViews(getApplication().getPackageName(), R.layout.cleaner_widget_base);
       
        clearIntent = new Intent(this, ProcessClearReceiver.class);
        clearIntent.setAction("com.model.s..cleanupwidget_ProcessClear");
        //点击清理按钮时发送的广播
        clearPendingIntent =  PendingIntent.getBroadcast(getApplicationContext(), 0, clearIntent, 0);

        //定时刷新内存信息并更新小部件
		refreshTimer = new Timer();
		refreshTask = new MemoryRefreshTask(this);
		//延迟一秒后每隔十秒钟刷新一次
		refreshTimer.scheduleAtFixedRate(refreshTask, 1*1000, 10*1000);

    }

    @Override
    public void onDestroy() {
        // Cancelling stops later runs, while a run already in progress is allowed to finish.
        refreshTimer.cancel();
        //释放定时器资源
        refreshTimer = null;
        refreshTask = null;
        super.onDestroy();
    }
}
