/*
 * Runs after cleaning. It kills the apps in the fragment's list, marks the clean finished, and
 * then counts the packages that are still running. If any are, progress becomes the gap between
 * the list size and that count, and the count is saved in prefs under "clean_app_size".
 */
package com.calvetec.home;

import android.os.Build;

import com.calvetec.data.Prefs;
import com.calvetec.util.CoolUtils;

import java.util.List;

final class CleanFinishTask implements Runnable {
    final CleanFragment.CleanHandler worker;

    CleanFinishTask(CleanFragment.CleanHandler cleanHandler) {
        this.worker = cleanHandler;
    }

    @Override
    public final void run() {
        List<String> runningApps;
        CoolUtils.killApps(worker.fragment.activity, worker.fragment.appList);
        CleanFragment.markFinished(worker.fragment);
        // API 24 and later use the recent-packages query; earlier versions use the
        // running-packages query.
        if (Build.VERSION.SDK_INT >= 24) {
            runningApps = CoolUtils.getRecentPackages(worker.fragment.activity);
        } else {
            runningApps = CoolUtils.getRunningPackages(worker.fragment.activity);
        }
        if (runningApps != null && runningApps.size() > 0) {
            // Example: 10 listed apps and 3 still running gives progress 7. abs keeps the value
            // non-negative when more apps are running than were listed.
            worker.fragment.progress = Math.abs(worker.fragment.appList.size() - runningApps.size());
            Prefs.setInt(worker.fragment.activity, "clean_app_size", runningApps.size());
        }
    }


}
