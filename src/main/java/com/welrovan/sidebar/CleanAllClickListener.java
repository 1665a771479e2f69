/*
 * Asks the cleaner activity to uninstall every entry marked selected in its list, with one
 * uninstallAPK call per entry, and shows a toast when nothing is selected.
 */
package com.welrovan.sidebar;

import android.view.View;
import android.widget.Toast;

import com.calvetec.adapter.AppEntry;

import java.util.Iterator;

final class CleanAllClickListener implements View.OnClickListener {
    final CleanerActivity activity;

    CleanAllClickListener(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
    }

    @Override
    public final void onClick(View v) {
        // Any selected entry sets this flag; it stays false for an empty list too, which also
        // shows the toast.
        boolean execute = false;
        Iterator localIterator = activity.mAppsListItem.iterator();
        while (localIterator.hasNext()) {
            AppEntry localInstalledAppDetails = (AppEntry) localIterator.next();
            if (localInstalledAppDetails.isSelected()) {
                execute = true;
                new StringBuilder("\u6b63\u5728\u6e05\u7406").append(localInstalledAppDetails.appName);
                activity.uninstallAPK(localInstalledAppDetails.packageName);
            }
        }
        if (!execute) {
            Toast.makeText(activity, R.string.y, Toast.LENGTH_SHORT).show();
        }
    }
}
