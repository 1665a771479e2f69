/*
 * Reports device memory in bytes: total RAM parsed from /proc/meminfo and currently available RAM
 * from ActivityManager, plus an application-flag check.
 */
package com.welrovan.sidebar.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class MemoryUtils {
    public static long getTotalMemory() {
        long l = 0;
        FileReader fr;
        BufferedReader br;
        try {
            fr = new FileReader("/proc/meminfo");
            br = new BufferedReader(fr, 8192);

            // Only the first line is read; for example, "MemTotal: 2048000 kB" splits into three
            // tokens, and the kB figure at index 1 times 1024 gives bytes. An IOException leaves
            // the result at 0.
            String[] arrayOfString = br.readLine().split("\\s+");
            for (String num : arrayOfString) {
                new StringBuilder().append(num).append("\t");
            }
            l = Integer.valueOf(arrayOfString[1]) * 1024l;
            br.close();

        } catch (IOException e) {

        }
        return l;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object, and its availMem is in bytes.
        manager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    public static boolean isSystemApp(ApplicationInfo ai) {
        if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return true;
        }
        return (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? false : true;
    }
}
