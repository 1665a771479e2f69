package com.calvetec.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.calvetec.data.AppItem;
import com.calvetec.data.Prefs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The battery module's helpers: which apps run or ran lately, stopping them, the clean/cool time stamps, the
 * cross-fade between screen parts and the CPU temperature.
 */
public final class CoolUtils {
    /** How the time stamps are stored; CleanFragment writes and reads clean_time in the same form. */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long FADE_DURATION = 400L;

    private CoolUtils() {
    }

    /** Packages used in the last day, most recently used first, without this app (usage stats). */
    public static List<String> getRecentPackages(Context ctx) {
        List<String> packages = new ArrayList<>();
        UsageStatsManager manager = (UsageStatsManager) ctx.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        List<UsageStats> stats = manager == null ? null
                : manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - DAY, now);
        if (stats == null) {
            return packages;
        }
        List<UsageStats> used = new ArrayList<>(stats);
        Collections.sort(used, new LastUsedComparator());
        for (UsageStats stat : used) {
            String packageName = stat.getPackageName();
            if (stat.getLastTimeUsed() > 0 && !packageName.equals(ctx.getPackageName()) && !packages.contains(packageName)) {
                packages.add(packageName);
            }
        }
        return packages;
    }

    /** Packages of the running processes, without this app. */
    public static List<String> getRunningPackages(Context ctx) {
        List<String> packages = new ArrayList<>();
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return packages;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            for (String packageName : process.pkgList) {
                if (!packageName.equals(ctx.getPackageName()) && !packages.contains(packageName)) {
                    packages.add(packageName);
                }
            }
        }
        return packages;
    }

    /** The deep saver's list: installed apps that are neither system apps nor force-stopped, without this app. */
    public static List<String> getPackageList(Context ctx) {
        List<String> packages = new ArrayList<>();
        for (ApplicationInfo info : getInstalledApps(ctx)) {
            if ((info.flags & ApplicationInfo.FLAG_STOPPED) == 0 && !info.packageName.equals(ctx.getPackageName())) {
                packages.add(info.packageName);
            }
        }
        return packages;
    }

    /** The installed apps that are not system apps. */
    public static List<ApplicationInfo> getInstalledApps(Context ctx) {
        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : ctx.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(info);
            }
        }
        return apps;
    }

    /** Stops the background processes of each app. */
    public static void killApps(Context ctx, List<AppItem> apps) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (AppItem app : new ArrayList<>(apps)) {
            if (app.packageName != null && !app.packageName.equals(ctx.getPackageName())) {
                manager.killBackgroundProcesses(app.packageName);
            }
        }
    }

    /** Whether at least the given hours have passed since the time stored under key (true when none is). */
    public static boolean checkInterval(Context ctx, String key, int hours) {
        String saved = Prefs.getString(ctx, key, null);
        if (saved == null) {
            return true;
        }
        try {
            Date last = new SimpleDateFormat(TIME_FORMAT).parse(saved);
            return System.currentTimeMillis() - last.getTime() >= hours * 3600000L;
        } catch (ParseException e) {
            return true;
        }
    }

    /** Stores the current time under key. */
    public static void recordTime(Context ctx, String key) {
        Prefs.setString(ctx, key, new SimpleDateFormat(TIME_FORMAT).format(new Date(System.currentTimeMillis())));
    }

    /** Fades shown in and hidden out at once; when hidden has faded out it is gone and next, if any, starts. */
    public static void crossFade(View shown, View hidden, Animator next) {
        shown.animate().alpha(1.0f).setDuration(FADE_DURATION).setListener(null);
        hidden.animate().alpha(0.0f).setDuration(FADE_DURATION).setListener(new FadeOutListener(hidden, next));
    }

    /** The CPU temperature in degrees Celsius, or 0 where the system doesn't tell it. */
    public static int readTemperature() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone0/temp"))) {
            int value = Integer.parseInt(reader.readLine().trim());
            // most kernels report millidegrees
            return value > 1000 ? value / 1000 : value;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The cooler's stored mode (cool_mode: 0 not known yet, 1 running processes, 2 recent apps). */
    public static int loadAppSettings(Context ctx) {
        return Prefs.getInt(ctx, "cool_mode", 0);
    }

    private static final class LastUsedComparator implements Comparator<UsageStats> {
        @Override
        public int compare(UsageStats a, UsageStats b) {
            return Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed());
        }
    }

    private static final class FadeOutListener extends AnimatorListenerAdapter {
        private final View hidden;
        private final Animator next;

        FadeOutListener(View hidden, Animator next) {
            this.hidden = hidden;
            this.next = next;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            hidden.setVisibility(View.GONE);
            if (next != null) {
                next.start();
            }
        }
    }
}
