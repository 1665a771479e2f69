package com.calvetec.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** What the battery module's tests share: apps on the device, and waiting for the module's threads. */
final class BatteryTests {
    private BatteryTests() {
    }

    /** Installs a user app; a used one shows in the usage stats as used minutesAgo minutes ago. */
    static void installApp(String packageName, CharSequence label, long cacheSize, int minutesAgo) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        info.applicationInfo.enabled = true;
        PackageStats stats = new PackageStats(packageName);
        stats.cacheSize = cacheSize;
        shadowOf(context.getPackageManager()).addPackage(info, stats);
        if (minutesAgo >= 0) {
            long now = System.currentTimeMillis();
            ShadowUsageStatsManager usage = shadowOf(context.getSystemService(UsageStatsManager.class));
            usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(packageName).setFirstTimeStamp(now - 3600000L).setLastTimeStamp(now - 1000L)
                    .setLastTimeUsed(now - minutesAgo * 60000L).build());
        }
    }

    /** Runs the main looper, and the background threads, until done holds (at most 10 s). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The threads alive now; settle waits for the ones the module starts after this. */
    static Set<Thread> threads() {
        return new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    /**
     * Lets the worker threads the module started since before (new Thread(...), named Thread-n) end, then runs the
     * main looper, until neither has anything left (at most 10 s a thread). The workers fill the lists the screens
     * show, so the main looper never runs while one of them is at it.
     */
    static void settle(Set<Thread> before) throws InterruptedException {
        while (true) {
            for (List<Thread> workers = workers(before); !workers.isEmpty(); workers = workers(before)) {
                for (Thread worker : workers) {
                    worker.join(10000);
                    if (worker.isAlive()) {
                        throw new AssertionError("timed out");
                    }
                }
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<Thread> workers(Set<Thread> before) {
        List<Thread> workers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                workers.add(thread);
            }
        }
        return workers;
    }

    /** Lets the module's delayed steps (tickers, animations) run for the given time. */
    static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void tap(View view) {
        long time = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
