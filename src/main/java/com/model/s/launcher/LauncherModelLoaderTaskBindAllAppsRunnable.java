/*
 * Passes the loaded all-apps list to whichever callbacks tryGetCallbacks returns for the old
 * callbacks, and logs recovery events driven by two flags in default shared preferences. When no
 * callbacks are returned, S_LOAD_ALLAPPS_NULL is set and a failure is logged. When a context
 * exists, the load-failure flag is always cleared at the end.
 */
package com.model.s.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.galtanix.stats.EventLogger;

import java.util.ArrayList;

final class LauncherModelLoaderTaskBindAllAppsRunnable
implements Runnable {
    final LauncherModel.LoaderTask loaderTask;
    final LauncherModel.Callbacks oldCallbacks;
    final ArrayList added;

    LauncherModelLoaderTaskBindAllAppsRunnable(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks, ArrayList arrayList) {
        this.loaderTask = task;
        this.oldCallbacks = callbacks;
        this.added = arrayList;
    }

    @Override
    public final void run() {
        long l = SystemClock.uptimeMillis();
        LauncherModel.Callbacks callbacks = this.loaderTask.tryGetCallbacks(this.oldCallbacks);
        Context context = this.loaderTask.mContext;
        boolean bl = false;
        boolean bl2 = false;
        SharedPreferences.Editor editor = null;
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String string = "load_allApps_fail";
            bl = sharedPreferences.getBoolean(string, false);
            String string2 = "drawer_open_blank";
            // Both flags stay false when mContext is null. That keeps the drawer-flag reset below
            // from ever using the null editor.
            bl2 = sharedPreferences.getBoolean(string2, false);
            editor = sharedPreferences.edit();
        }
        if (callbacks != null) {
            callbacks.bindAllApplications(this.added);
            if (bl2) {
                String string = "drawer_opened_blank_pop_up_restart_para";
                // The result is "succ" when at least one app was bound; an empty list gives
                // "fail".
                String string3 = this.added.size() > 0 ? "succ" : "fail";
                EventLogger.logEvent(context, string, string3);
                // This is not applied here. The single apply at the end commits it together with
                // the cleared load flag.
                editor.putBoolean("drawer_open_blank", false);
            }
            if (bl) {
                EventLogger.logEvent(context, "allapp_load_fail_pop_up_restart_para", "succ");
            }
        } else {
            LauncherModel.S_LOAD_ALLAPPS_NULL = true;
            EventLogger.logEvent(context, "allapp_load_fail_param", "bindAllApps_callback_null");
            if (bl) {
                EventLogger.logEvent(context, "allapp_load_fail_pop_up_restart_para", "fail");
            }
        }
        // The load-failure flag is cleared whether or not callbacks were available.
        if (editor != null) {
            editor.putBoolean("load_allApps_fail", false).apply();
        }
    }
}
