/*
 * Handles a click on the notification toolbar checkbox by telling the host app's notification
 * service to turn the toolbar on or off. The host package name picks one of three branches, each
 * with its own intent action, operation codes and preference key; a package matching none of them
 * starts no service. Every click, matched or not, logs the same analytics event at the end.
 */
package com.example.search;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.analytics.tracker.AnalyticsTracker;
import com.example.search.model.PrefsHelper;

/**
 * Utility class to handle the toggle of the toolbar.
 */
final class ToolbarToggleListener implements View.OnClickListener {
    final SearchActivity activity;

    ToolbarToggleListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This first branch has no try block, so a failing startService or commit propagates to
        // the caller instead of being printed.
        if (activity.appContext.getPackageName().equals("com.inew.launcher")) {
            if (activity.notificationCheck.isChecked()) {
                activity.appContext.startService(new Intent("com.inew.ACTION_NOTIFICATION").setPackage(activity.getPackageName())
                        .putExtra("extra_tools_notify_operation", 8));
                // The checkbox state is written to the default shared preferences with commit(),
                // which blocks until the write finishes.
                PreferenceManager.getDefaultSharedPreferences(activity.appContext).edit()
                        .putBoolean("pref_set_notification", true)
                        .commit();
            } else {
                activity.appContext.startService(new Intent("com.inew.ACTION_NOTIFICATION").setPackage(activity.getPackageName())
                        .putExtra("extra_tools_notify_operation", 9));
                PreferenceManager.getDefaultSharedPreferences(activity.appContext).edit()
                        .putBoolean("pref_set_notification", false)
                        .commit();
            }
        } else if (activity.appContext.getPackageName().equals("com.cc.launcher")) {
            try {
                Intent notificationIntent = new Intent();
                notificationIntent.setAction("com.cc.launcher.ACTION_NOTIFICATION_TOOLBAR");
                // The setPackage call inside each sub-branch below overrides this one, so the
                // activity's package is the one that applies.
                notificationIntent.setPackage(activity.appContext.getPackageName());
                if (activity.notificationCheck.isChecked()) {
                    notificationIntent.putExtra("extra_tools_notify_operation", 8);
                    notificationIntent.setPackage(activity.getPackageName());
                    activity.appContext.startService(notificationIntent);
                    // Unlike the first branch, this state goes through PrefsHelper under a
                    // different key.
                    PrefsHelper.putBoolean(activity.appContext, "pref_enable_notification_toolbar", true);
                } else {
                    notificationIntent.putExtra("extra_tools_notify_operation", 9);
                    notificationIntent.setPackage(activity.getPackageName());
                    activity.appContext.startService(notificationIntent);
                    PrefsHelper.putBoolean(activity.appContext, "pref_enable_notification_toolbar", false);
                }
            } catch (Exception e) {
                // Any exception from building or sending the intent is printed and swallowed, and
                // the preference write after it is then skipped.
                e.printStackTrace();
            }
        } else if ((activity.appContext.getPackageName().equals("com.kk.launcher"))
                || (activity.appContext.getPackageName().equals("com.welrovan.nl")
                || (activity.appContext.getPackageName().equals("com.welrovan.kite")))){
            try {
                Intent notificationIntent = new Intent();
                // Exactly one of these checks matches, since the outer condition admits only these
                // three package names; each sets its own action string.
                if (activity.appContext.getPackageName().equals("com.kk.launcher")) {
                    notificationIntent.setAction("com.kk.launcher.ACTION_NOTIFICATION_TOOLBAR");
                }
                if (activity.appContext.getPackageName().equals("com.welrovan.kite")) {
                    notificationIntent.setAction("com.kite.launcher.ACTION_NOTIFICATION_TOOLBAR");
                }
                if (activity.appContext.getPackageName().equals("com.welrovan.nl")){
                    notificationIntent.setAction("com.nl.launcher.ACTION_NOTIFICATION_TOOLBAR");
                }
                notificationIntent.setPackage(activity.appContext.getPackageName());
                if (activity.notificationCheck.isChecked()) {
                    notificationIntent.putExtra("extra_tools_notify_operation", 100);
                    notificationIntent.setPackage(activity.getPackageName());
                    activity.appContext.startService(notificationIntent);
                    // The stored value is read from the checkbox again rather than written as a
                    // literal.
                    PrefsHelper.putBoolean(activity.appContext, "pref_enable_notification_toolbar", activity.notificationCheck.isChecked());
                } else {
                    // In the unchecked case setPackage is not called again, so the intent keeps
                    // the application context's package set above.
                    notificationIntent.putExtra("extra_tools_notify_operation", 101);
                    activity.appContext.startService(notificationIntent);
                    PrefsHelper.putBoolean(activity.appContext, "pref_enable_notification_toolbar", activity.notificationCheck.isChecked());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AnalyticsTracker.logEvent(activity.appContext, "search_SE_toolbar");
    }
}
