/*
 * Lists running Android app processes by scanning /proc. Each numeric directory name is taken as a
 * process id and handed to AndroidAppProcess, whose constructor rejects processes that are not
 * apps.
 */
package com.welrovan.sidebar.utils;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProcessUtils {
    private static boolean debugEnabled = false;
    
    public static List<AndroidAppProcess> getRunningProcesses() {
        final ArrayList<AndroidAppProcess> list = new ArrayList<>();
        final File file = new File("/proc");
        int n2;
        for (File file2 : file.listFiles()) {
            if (file2.isDirectory()) {
                try {
                    // Non-numeric entries such as self are skipped through the
                    // NumberFormatException below.
                    final String name = file2.getName();
                    n2 = Integer.parseInt(name);
                }
                catch (NumberFormatException ex) {
                    continue;
                }
                try {
                    // Non-app processes and entries that can't be read, such as a process that
                    // exits mid-scan, are dropped silently, so the list holds only processes that
                    // could be built.
                    list.add(new AndroidAppProcess(n2));
                }
                catch (AndroidAppProcess.NotAndroidAppProcessException notAppProcess) {}
                catch (IOException ex3) {
                    final Object[] array = { n2 };
                    if (ProcessUtils.debugEnabled) {
                        String.format("Error reading from /proc/%d.", array);
                    }
                }
                catch (Exception ex2) {}
            }
        }
        return list;
    }
    
    public static void log(final String pattern, final Object... args) {
        if (ProcessUtils.debugEnabled && args.length != 0) {
            String.format(pattern, args);
        }
    }
}
