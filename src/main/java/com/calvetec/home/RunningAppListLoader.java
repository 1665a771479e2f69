/*
 * Background loader that fills the fragment's appList with an icon and package name for each
 * running or recent package it can resolve. It then sends message 1 to the handler if the list is
 * not empty.
 */
package com.calvetec.home;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;

import com.calvetec.data.AppItem;
import com.calvetec.util.CoolUtils;

import java.util.List;

final class RunningAppListLoader implements Runnable {
    final CleanFragment task;

    RunningAppListLoader(CleanFragment cleanFragment) {
        this.task = cleanFragment;
    }

    @Override
    public final void run() {
        List<String> runningApps;
        // API 24 and later query recent packages; earlier versions query running ones.
        if (Build.VERSION.SDK_INT >= 24) {
            runningApps = CoolUtils.getRecentPackages(task.activity);
        } else {
            runningApps = CoolUtils.getRunningPackages(task.activity);
        }
        if (runningApps != null && runningApps.size() > 0) {
            PackageManager packageMgr = task.activity.getPackageManager();
            for (int i = 0; i < runningApps.size(); ++i) {
                ApplicationInfo appInfo = null;
                // Any failure, such as a package that is no longer installed, skips only that
                // entry, and the loop goes on with the next one.
                try {
                    appInfo = packageMgr.getApplicationInfo(runningApps.get(i), 0);
                    AppItem item = new AppItem();
                    item.icon = appInfo.loadIcon(packageMgr);
                    item.packageName = appInfo.packageName;
                    task.appList.add(item);
                } catch (Exception e) {
                    continue;
                }
            }
            // This checks the whole appList, so items that were already in it also trigger the
            // message.
            if (task.appList.size() > 0) {
                Message message = task.handler.obtainMessage();
                message.what = 1;
                task.handler.sendMessage(message);
            }
        }
    }


}
