/*
 * Timer task run by the widget service. Each run reads total and available memory, writes the used
 * and free labels and the progress bar into the service's shared views, and saves the used bytes
 * and used ratio in cleanup_widget_pref. It then pushes the views to the widget.
 */
package com.model.cleanupwidget;

import android.content.SharedPreferences;

import com.model.s10.launcher.R;

import java.util.TimerTask;

final class MemoryRefreshTask extends TimerTask{
    final UpdateWidgetService service;
    MemoryRefreshTask(UpdateWidgetService service){
        this.service = service;
    }

    @Override
    public final void run(){
        //当前内存总量
        long totalMem = MemoryUtils.readTotalMemory();
        //本次使用内存
        long usedMem = totalMem - MemoryUtils.getAvailableMemory(this.service.getApplicationContext());

        //设置已用内存文本
        this.service.views.setTextViewText(R.id.used_mem, this.service.getString(R.string.cleaner_widget_memory_used, MemoryFormatter.formatBytes(usedMem)));
        //设置剩余内存
        this.service.views.setTextViewText(R.id.last_mem, this.service.getString(R.string.cleaner_widget_memory_free, MemoryFormatter.formatBytes(MemoryUtils.getAvailableMemory(this.service.getApplicationContext()))));

        //获得本地存储
        SharedPreferences localsp = this.service.getApplicationContext().getSharedPreferences("cleanup_widget_pref", 0);
        //更新本次使用内存
        localsp.edit().putLong("RemainMemorySize", usedMem).commit();

        //更新progress与百分比
        float loadprogress = (float) usedMem / (float) totalMem;
        // The saved ratio is where the clear animation starts, and the saved used bytes are what
        // the freed amount is measured against.
        localsp.edit().putFloat("progress", loadprogress).commit();

            // The click intent is set again before each push so the fast-clean button stays
            // attached to the clear broadcast.
            this.service.views.setOnClickPendingIntent(R.id.fastclean,this.service.clearPendingIntent);
            this.service.views.setProgressBar(R.id.memory_progress, 100, Math.round(loadprogress * 100), false);
            try {
                this.service.widgetManager.updateAppWidget(this.service.widgetComponent, this.service.views);
            } catch (Exception e) {
            }

    }
}
