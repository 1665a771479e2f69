/*
 * Loads an app entry's icon and label on the looper this handler is built with, then posts a list
 * refresh to the activity's mHandler.
 */
package com.welrovan.sidebar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvetec.adapter.AppEntry;

final class IconLoadHandler extends Handler {
    final CleanerActivity activity;

    IconLoadHandler(CleanerActivity cleanerActivity, Looper paramLooper) {
        super(paramLooper);
        this.activity = cleanerActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        AppEntry localInstalledAppDetails = (AppEntry) paramMessage.obj;
        // The entry arrives in msg.obj and is changed in place. The refresh is posted rather than
        // run here, so the adapter is touched from mHandler's thread.
        localInstalledAppDetails.icon = localInstalledAppDetails.appInfo.loadIcon(activity.getPackageManager());
        localInstalledAppDetails.appName = String.valueOf(localInstalledAppDetails.appInfo.loadLabel(this.activity.getPackageManager()));
        activity.mHandler.post(new NotifyAdapterRunnable(this));
    }
}
