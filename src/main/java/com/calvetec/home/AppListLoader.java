/*
 * Runs off the main thread and turns the most recent package names into AppItem entries holding a
 * label, an icon and a package name. It appends them to the owning CoolFragment's recentApps list,
 * then asks that fragment's handler to show the list after a delay.
 */
package com.calvetec.home;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.calvetec.data.AppItem;
import com.calvetec.util.CoolUtils;

import java.util.List;

final class AppListLoader implements Runnable {
    final CoolFragment owner;

    AppListLoader(CoolFragment coolFragment) {
        this.owner = coolFragment;
    }

    @Override
    public final void run() {
        List<String> mostRecentAppPackageNames =
            CoolUtils.getRecentPackages((Context) this.owner.activity);
        PackageManager packageManager = this.owner.activity.getPackageManager();
        // Takes at most four packages, indexes 0 through 3; a shorter list simply ends the loop
        // sooner.
        for (int i = 0;
            i < mostRecentAppPackageNames.size() && i <= 3;
            i++) {
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mostRecentAppPackageNames.get(i), 0);
                AppItem appInfo = new AppItem();
                appInfo.label = String.valueOf(applicationInfo.loadLabel(packageManager));
                appInfo.icon = applicationInfo.loadIcon(packageManager);
                appInfo.packageName = applicationInfo.packageName;
                this.owner.recentApps.add(appInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Message 1 makes CoolHandler either show recentApps or switch to the card screen; it is
        // sent 3300 ms later, even when no app was added.
        Message obtainMessage = this.owner.handler.obtainMessage();
        obtainMessage.what = 1;
        this.owner.handler.sendMessageDelayed(obtainMessage, 3300L);
    }
}
