package com.calvetec.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The running processes, as the cooler reads them.
 */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        return processes == null ? new ArrayList<>() : new ArrayList<>(processes);
    }
}
