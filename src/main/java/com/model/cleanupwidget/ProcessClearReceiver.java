/*
 * Handles the fast-clean broadcast. It stops the widget service so the refresh timer does not draw
 * over the bar, and starts the kill pass on one thread. On another thread it animates the progress
 * bar from the last saved percentage down to 0 and back up to the newly measured one at 20 ms per
 * step, then restarts the service, updates the labels and posts a toast with the megabytes freed.
 * The two threads are not joined, so the new reading reflects whatever the kill pass has freed by
 * the time the downward animation ends.
 */
package com.model.cleanupwidget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.model.s10.launcher.R;

public class ProcessClearReceiver extends BroadcastReceiver {
    /**
     * These fields are written and read only by the animation thread.
     */
    private RemoteViews views;
    private ComponentName widgetComponent;
    private AppWidgetManager widgetManager;

    /**
     * 处理点击清理
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        /**
         * 关闭Widget服务
         */
        context.stopService(new Intent(context, UpdateWidgetService.class));
        /**
         * 启动一个新线程执行清理工作
         */
        new Thread(new ProcessClearRunnable(this, context)).start();
        // The animation sleeps between its frames, so it runs on its own thread and the broadcast
        // is kept open until it ends; the toasts are shown on the main thread.
        final PendingResult pending = goAsync();
        new Thread(() -> {
            widgetComponent = new ComponentName(context, CleanupWidget.class);
            widgetManager = AppWidgetManager.getInstance(context);
            views = new RemoteViews(context.getPackageName(), R.layout.cleaner_widget_base);
            SharedPreferences sp = context.getSharedPreferences("cleanup_widget_pref", 0);
            float beforeProgress = sp.getFloat("progress", 0);
            // E.g. a saved ratio of 0.63 gives 63, so 64 frames are drawn, about 1.3 seconds.
            int beforeUsedPer = Math.round(beforeProgress * 100);

            for (int i = beforeUsedPer; i >= 0; i--) {
                views.setProgressBar(R.id.memory_progress, 100, i, false);
                widgetManager.updateAppWidget(widgetComponent, views);
                try {
                    //休眠20ms再执行，形成进度条动画
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 获取清理后的总内存和可用内存
             */
            long totalMem = MemoryUtils.readTotalMemory();
            long availableMem = MemoryUtils.getAvailableMemory(context);
            // Used share after cleaning, e.g. 4000MB total with 1500MB free gives 0.625, which
            // rounds to 63 percent.
            float progress = (float) (totalMem - availableMem) / totalMem;
            int usedPercent = Math.round(progress * 100);

            for (int i = 0; i <= usedPercent; i++) {
                //设置当前处理进度
                views.setProgressBar(R.id.memory_progress, 100, i, false);
                //更新Widget以及其中的progress
                widgetManager.updateAppWidget(widgetComponent, views);
                try {
                    //线程休眠执行
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            //重新启动Widget服务
            context.startService(new Intent(context, UpdateWidgetService.class));
            //设置已用和剩余内存文本
            views.setTextViewText(R.id.used_mem,
                    context.getString(R.string.cleaner_widget_memory_used, MemoryFormatter.formatBytes(MemoryUtils.readTotalMemory() - MemoryUtils.getAvailableMemory(context))));
            views.setTextViewText(R.id.last_mem,
                    context.getString(R.string.cleaner_widget_memory_free, MemoryFormatter.formatBytes(MemoryUtils.getAvailableMemory(context))));
            //设置Toast提示用户清理后的内存量
            sp = context.getSharedPreferences("cleanup_widget_pref", 0);
            // Subtraction binds before the shift, so this is used memory in whole megabytes.
            float after = MemoryUtils.readTotalMemory() - MemoryUtils.getAvailableMemory(context) >> 20;
            // The used bytes last saved by the refresh task. With nothing saved it is 0, and the
            // result is the nothing-to-release toast. E.g. 2500MB before and 2300MB after gives
            // 200.
            long before = sp.getLong("RemainMemorySize", 0) >> 20;
            int release = (int) (before - after);
            if (release <= 0) {
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, R.string.cleaner_widget_toast_have_nothing_to_release, Toast.LENGTH_SHORT).show());
            } else {
                String text = context.getString(R.string.cleaner_widget_toast_have_release, release);
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
            }

            // This last push carries the new text labels, with the bar left at the used
            // percentage.
            widgetManager.updateAppWidget(widgetComponent, views);
            pending.finish();
        }).start();

    }
}
