/*
 * Runs on a worker thread started by reportMemoryStats. It finds this app's process among the
 * running processes, sums its dirty memory figures, and reports that sum and the system's free
 * memory as the MemKKUsed and MemSysFree stats.
 */
package com.model.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;

import com.model.s.analytics.StatReporter;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

final class MemoryStatsRunnable implements Runnable {
    final Context context;
    MemoryStatsRunnable(Context context){
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> localList = com.jaredrummler.android.processes.AndroidProcesses.getRunningAppProcessInfo(context);
        String kkMemUsed;
        // A null process list reports an empty string. A list that lacks this app's process leaves
        // the value null, and null is reported.
        if (localList != null) {
            kkMemUsed = null;
            String packageName = context.getPackageName();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = localList.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = iterator.next();
                if (TextUtils.equals(localRunningAppProcessInfo.processName, packageName)) {
                    Debug.MemoryInfo[] arr = am.getProcessMemoryInfo(new int[] {localRunningAppProcessInfo.pid});
                    //各项内存单位为kB
                    long kmemUsed = arr[0].dalvikPrivateDirty + arr[0].nativePrivateDirty + arr[0].otherPrivateDirty + arr[0].otherSharedDirty;
                    // Below 1024 kB the label is 1MB. Otherwise the kB sum is shifted down by 10
                    // and truncated, e.g. 153900 kB gives 150MB.
                    if (kmemUsed < 1024) {
                        kkMemUsed = "1MB";
                    } else {
                        DecimalFormat memdf = new DecimalFormat("####");
                        kkMemUsed = memdf.format((int) (kmemUsed >> 10)) + "MB";
                    }
                    break;
                }
            }
        } else {
            kkMemUsed = "";
        }

        StatReporter.reportTypedStat(this.context, "MemKKUsed", kkMemUsed);
        // Free memory rounded down to a multiple of 50MB, e.g. 1890MB is reported as 1850MB.
        String ttt = MemoryFormatter.formatRoundedTo50Mb(MemoryUtils.getAvailableMemory(this.context));
        StatReporter.reportTypedStat(this.context, "MemSysFree", ttt);
    }
}
