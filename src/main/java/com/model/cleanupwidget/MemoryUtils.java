/*
 * Static memory helpers shared by the cleaner widget. Total RAM is parsed from the first line of
 * /proc/meminfo, and available RAM comes from ActivityManager. killBackgroundApps walks the
 * running processes and, on API 23 and above, the running services, ending background processes of
 * packages that isUserApp accepts and that are not this app. The refresh task and the clear
 * receiver read memory through these methods, while the clear runnable and cleanInBackground run
 * the kill pass off the calling thread.
 */
package com.model.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.garnolia.ad.util.AdDebugLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public final class MemoryUtils {

    /**
     * 从/proc/meminfo读取总内存，单位为字节
     * */
    public static long readTotalMemory() {
        FileReader meminfo = null;
        BufferedReader reader;
        // Stays 0 if the file cannot be opened or read.
        long totalMem = 0;
        try {
            meminfo = new FileReader("/proc/meminfo");
            reader = new BufferedReader(meminfo, 8192);
            String meminfoTotalString = reader.readLine();
            // The first line looks like "MemTotal:  3881340 kB", so the second token is the kB
            // count. Multiplying by 1024L keeps the product in long, since 3881340 * 1024 would
            // overflow int.
            String[] array = meminfoTotalString.split("\\s+");
            for (String num : array) {
                new StringBuilder().append(num).append("\t");
            }
            //第一行为MemTotal，数值单位为kB
            totalMem = Integer.valueOf(array[1]).intValue() * 1024L;
            reader.close();
        } catch (IOException e) {
        }
        return totalMem;
    }

    /** Ends other apps' background processes on a worker thread. */
    public static void cleanInBackground(final Context context) {
        // The application context is captured, so the worker thread does not hold on to the
        // caller's context.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                killBackgroundApps(appContext);
            }
        }, "MemoryClean").start();
    }

    /**
     * 结束其他应用的后台进程
     */
    public static void killBackgroundApps(Context context) {
        // 获取当前的上下文内存管理器
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        PackageManager pManager = context.getPackageManager();
        try {
            // A null list returns before the service pass as well.
            List<ActivityManager.RunningAppProcessInfo> localList = com.jaredrummler.android.processes.AndroidProcesses.getRunningAppProcessInfo(context);
            if (localList == null) {
                return;
            }
            for (ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo : localList) {
                if (localRunningAppProcessInfo != null) {

                    // The prefix match skips this app's own process and any process named after it
                    // with a suffix.
                    if (!localRunningAppProcessInfo.processName.startsWith(context.getPackageName())) {

                        String[] arrayOfString = localRunningAppProcessInfo.pkgList;

                        // A process whose package list is null is left alone. One with an empty
                        // list is killed by its process name.
                        if (arrayOfString == null) {
                            continue;
                        }
                        if (arrayOfString.length == 0) {
                            activityManager.killBackgroundProcesses(localRunningAppProcessInfo.processName);
                            continue;
                        }

                        for (String tempS : arrayOfString) {
                            if (tempS != null) {
                                String str = tempS;
                                boolean flag = true;

                                // Defaults to killing, so a package the package manager cannot
                                // find is still killed in this loop. The service loop below treats
                                // not-found as keep.
                                try {
                                    flag = isUserApp(pManager.getApplicationInfo(str, 0));
                                } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                                    localNameNotFoundException.printStackTrace();
                                }
                                // The launcher package is always spared, even when it counts as a
                                // user app.
                                if ("com.model.s10.launcher".equals(str)) {
                                    flag = false;
                                }

                                if (flag) {
                                    StringBuilder localStringBuilder = new StringBuilder();
                                    localStringBuilder.append(str);
                                    localStringBuilder.append("重要性：");
                                    localStringBuilder.append(localRunningAppProcessInfo.importance);

                                    activityManager.killBackgroundProcesses(str);
                                }
                            }
                        }

                    }
                }
            }

                // At most 64 running services are inspected. A service's package is killed if it
                // is not this app's, passes isUserApp and is not the excluded gms package.
                if (Build.VERSION.SDK_INT >= 23) {
                    List<ActivityManager.RunningServiceInfo> localList2 =
                            activityManager.getRunningServices(64);
                    if (localList2 != null) {
                        for (ActivityManager.RunningServiceInfo localRunningServiceInfo
                                : localList2) {
                            if (localRunningServiceInfo.service != null) {
                                String str = localRunningServiceInfo.service.getPackageName();

                                if (str.startsWith(context.getPackageName())) {
                                    continue;
                                }
                                new StringBuilder().append(str).append("重要性：");
                                AdDebugLog.isDebug();
                                boolean flag = true;
                                try {
                                    flag = isUserApp(pManager.getApplicationInfo(localRunningServiceInfo.service.getPackageName(), 0));
                                } catch (PackageManager.NameNotFoundException localNameNotFoundException2) {
                                    localNameNotFoundException2.printStackTrace();
                                    flag = false;
                                }

                                if ("com.google.android.gms".equals(str)) {
                                    flag = false;
                                }
                                if (flag) {
                                    activityManager.killBackgroundProcesses(str);

                                }


                            }

                        }

                    }
                }
        } catch (Throwable localThrowable) {
            // Any Throwable, such as a SecurityException from the system, is printed and ends the
            // whole pass, so the remaining processes and services are not visited.
            localThrowable.printStackTrace();
        }
    }

    /**
     * 非系统应用或更新过的系统应用返回true
     */
    private static boolean isUserApp(ApplicationInfo paramApplicationInfo) {
        // The first bit is tested before the second, so a package with both bits set is still
        // treated as a user app.
        if ((paramApplicationInfo.flags & 0x80) != 0) {
            return true;
        }
        return (paramApplicationInfo.flags & 0x1) == 0;
    }

    /**
     * @return returns the available RAM in bytes
     */
    public static long getAvailableMemory(Context context) {
        // Each call queries the system again, so two calls in a row can return different values.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    public static void reportMemoryStats(Context context) {
        // Each call starts a new unnamed thread, and nothing waits for it.
        new Thread(new MemoryStatsRunnable(context)).start();
    }
}
