package com.calvetec.home;

import static com.calvetec.home.BatteryTests.installApp;
import static com.calvetec.home.BatteryTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calvetec.activities.CleanJunkActivity;
import com.calvetec.activities.CleanJunkResultActivity;
import com.calvetec.adapter.CleanItem;
import com.calvetec.adapter.CleanupListAdapter;
import com.calvetec.battery.R;
import com.calvetec.util.ThreadHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Files made in primary storage (a temp folder here) stand in for the junk the cleaner finds. */
@RunWith(RobolectricTestRunner.class)
public class JunkScanFragmentTest {
    private File root;
    private ActivityController<CleanJunkActivity> controller;
    /** The threads of the AsyncTasks the cleaner starts, in the order started. */
    private final List<Thread> taskThreads = Collections.synchronizedList(new ArrayList<>());

    private File file(String path, long size) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            data.setLength(size);
        }
        return file;
    }

    @Before
    public void setUp() throws Exception {
        // Each AsyncTask runs on a thread of its own, started once the scan of the other apps' caches (the thread in
        // ThreadHolder) has ended: the list is built as soon as the file and app cache scans report, and holds only
        // the other apps found by then.
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            Thread otherCacheScan = ThreadHolder.thread;
            Thread thread = new Thread(() -> {
                try {
                    otherCacheScan.join();
                } catch (InterruptedException e) {
                    return;
                }
                command.run();
            }, "AsyncTask");
            thread.setDaemon(true);
            taskThreads.add(thread);
            thread.start();
        });
        root = Environment.getExternalStorageDirectory();
        JunkScanFragment.installedApps = null;
        installApp("com.tencent.mm", "WeChat", 50000, -1);
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packageManager = context.getPackageManager();
        shadowOf(packageManager).setApplicationIcon("com.tencent.mm", new ColorDrawable(Color.GREEN));
        // every app gets its sizes, this one too (with its components, which the re-adding keeps)
        int components = PackageManager.GET_ACTIVITIES | PackageManager.GET_PROVIDERS | PackageManager.GET_RECEIVERS
                | PackageManager.GET_SERVICES;
        for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
            if (!app.packageName.equals("com.tencent.mm")) {
                shadowOf(packageManager).addPackage(packageManager.getPackageInfo(app.packageName, components),
                        new PackageStats(app.packageName));
            }
        }
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private JunkScanFragment scan() throws Exception {
        controller = Robolectric.buildActivity(CleanJunkActivity.class).setup();
        JunkScanFragment fragment = (JunkScanFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.aq);
        ThreadHolder.thread.join();
        waitFor(() -> fragment.adapter != null);
        return fragment;
    }

    private static void checkGroup(JunkScanFragment fragment, int group) {
        fragment.adapter.getGroupView(group, false, null, fragment.expandableList).findViewById(R.id.au).performClick();
    }

    /** Cleans what is checked; answers the intent of the result screen. */
    private Intent clean(JunkScanFragment fragment) throws Exception {
        fragment.cleanButton.performClick();
        int started = taskThreads.size();
        ShadowDialog.getLatestDialog().findViewById(R.id.I).performClick();
        // The clean changes the list's groups and rows off the main thread; it ends before the list is laid out again.
        taskThreads.get(started).join();
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void cleanerFindsTheJunkByKindCleansTheCheckedAndShowsWhatItFreed() throws Exception {
        File log = file("logs/app.log", 100);
        File tmp = file("cache.tmp", 200);
        File thumb = file("DCIM/.thumbnails/t1.jpg", 300);
        File empty = new File(root, "emptydir");
        empty.mkdirs();
        File apk = file("Download/old.apk", 500);
        File big = file("Movies/film.mp4", 12L * 1024 * 1024);
        File note = file("notes.txt", 50);
        File xlog = file("tencent/MicroMsg/xlog/1.xlog", 400);

        JunkScanFragment fragment = scan();
        CleanupListAdapter adapter = fragment.adapter;
        // app cache, temp files, APK files, big files, then one group per other app with cache
        assertEquals(5, adapter.getGroupCount());
        assertEquals("com.tencent.mm", ((CleanItem) ((Map) adapter.getChild(0, 0)).get("cache")).getAppEntry().packageName);
        long[] tempSizes = {100, 200, 300, 0};
        for (int kind = 0; kind < 4; kind++) {
            CleanItem temp = (CleanItem) ((Map) adapter.getChild(1, kind)).get("temp");
            assertEquals(1, temp.getCount());
            assertEquals(tempSizes[kind], temp.getSize());
        }
        assertEquals(apk.getPath(), ((CleanItem) ((Map) adapter.getChild(2, 0)).get("apk")).getApkInfo().getApkPath());
        assertEquals(big.getPath(), ((CleanItem) ((Map) adapter.getChild(3, 0)).get("big")).getPath());
        assertEquals("WeChat", ((JunkScanFragment.GroupInfo) ((Map) adapter.getGroup(4)).get("group")).title);
        assertEquals(1, adapter.getChildrenCount(4));

        // app cache and temp files come checked
        Intent result = clean(fragment);
        assertEquals(CleanJunkResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(log.exists() || tmp.exists() || thumb.exists() || empty.exists());
        assertTrue(apk.exists() && big.exists() && note.exists() && xlog.exists());

        CleanJunkResultActivity shown = Robolectric.buildActivity(CleanJunkResultActivity.class, result).setup().get();
        assertEquals(shown.getString(R.string.battery_junk_cleaned, result.getStringExtra("Cleaned")),
                ((TextView) shown.findViewById(R.id.battery_result_text)).getText().toString());
    }

    @Test
    public void checkingAGroupDeletesItsFilesAndKeepsTheRest() throws Exception {
        File apk = file("Download/old.apk", 500);
        File big = file("Movies/film.mp4", 12L * 1024 * 1024);
        File xlog = file("tencent/MicroMsg/xlog/1.xlog", 400);
        File note = file("notes.txt", 50);

        JunkScanFragment fragment = scan();
        checkGroup(fragment, 2);
        checkGroup(fragment, 4);
        clean(fragment);
        assertFalse(apk.exists() || xlog.exists());
        assertTrue(big.exists() && note.exists());
        List<Map<String, CleanItem>> apks = fragment.childLists.get(2);
        assertEquals(0, apks.size());
    }

    @Test
    public void scrollingTheListWhileTheCleanRunsReadsNoGroupItDropped() throws Exception {
        for (int i = 0; i < 10; i++) {
            file("Movies/film" + i + ".mp4", 12L * 1024 * 1024);
        }
        File xlog = file("tencent/MicroMsg/xlog/1.xlog", 400);

        JunkScanFragment fragment = scan();
        ExpandableListView list = fragment.expandableList;
        list.expandGroup(3);
        checkGroup(fragment, 4);
        waitFor(() -> list.getChildCount() > 0 && list.getLastVisiblePosition() < list.getCount() - 1);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + list.getHeight() - 10;

        fragment.cleanButton.performClick();
        int started = taskThreads.size();
        ShadowDialog.getLatestDialog().findViewById(R.id.I).performClick();
        taskThreads.get(started).join();
        // the clean dropped the app's group off the main thread, which hasn't heard of it yet; meanwhile the user
        // drags the list up to its end
        View window = controller.get().getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 50, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, x, y - 1500, 0));
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        assertFalse(xlog.exists());
        assertEquals(4, fragment.adapter.getGroupCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
