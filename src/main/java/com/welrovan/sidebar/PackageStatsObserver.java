/*
 * Receives one package-size result per query and copies the data, cache and code sizes into every
 * list entry registered under that package in mAppsMapItem. It counts completed results against
 * the expected list and, once all have arrived, sends message what=1 through the activity's
 * myHandler.
 */
package com.welrovan.sidebar;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Message;

import com.calvetec.adapter.AppEntry;

import java.util.Iterator;
import java.util.List;

final class PackageStatsObserver extends IPackageStatsObserver.Stub {
	final CleanerActivity activity;
	final List list;
	PackageStatsObserver(CleanerActivity activity, List paramArrayList) {
		super();
		this.activity = activity;
		this.list = paramArrayList;
	}

	@Override
	public final void onGetStatsCompleted(PackageStats paramPackageStats, boolean flag)
    {
        // A failed stats query leaves the sizes unset but still counts toward the total, so the
        // completion message is sent.
        if(flag) {
        List localList = (List)activity.mAppsMapItem.get(paramPackageStats.packageName);
        for(Iterator iterator = localList.iterator(); iterator.hasNext();)
        {
            AppEntry localInstalledAppDetails1 = (AppEntry)iterator.next();
            localInstalledAppDetails1.dataSize = paramPackageStats.dataSize;
            localInstalledAppDetails1.cacheSize = paramPackageStats.cacheSize;
            localInstalledAppDetails1.codeSize = paramPackageStats.codeSize;
        }
        }
        // index steps once per result and wraps to 0 when it reaches list.size().
        if(CleanerActivity.index >= list.size()) CleanerActivity.index = 0;
        else
            CleanerActivity.index++;
        // count is shared across callbacks, so the increment and the completion check run under
        // the activity's lock. With 3 packages, the third result makes count 3 and sends the
        // message.
        activity.lock.lock();
        try
        {
        	activity.count++;
        	if (activity.count >= list.size()) {
        		Message localMessage = activity.myHandler.obtainMessage();
        		localMessage.what = 1;
        		activity.myHandler.sendMessage(localMessage);
        		CleanerActivity.index = 0;
        	}
        }
        catch(Exception e){
        }
        activity.lock.unlock();
        return;
    }
}
