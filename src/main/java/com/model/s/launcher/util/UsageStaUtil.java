package com.model.s.launcher.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The launcher's daily usage statistics: once a day a small snapshot of the home screen and of the
 * drawer as the user sees them (kept in the app's cache, nothing leaves the device), and once a
 * day the launcher's main settings as an analytics event.
 */
public final class UsageStaUtil {
    static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;
    /** Snapshots are kept at a quarter of the screen's size. */
    static final float SNAPSHOT_SCALE = 0.25f;
    static final String KEY_DESKTOP_SHOT = "usage_desktop_screenshot_time";
    static final String KEY_DRAWER_SHOT = "usage_drawer_screenshot_time";
    static final String KEY_USAGE_INFO = "usage_info_send_time";
    static final String SNAPSHOT_DIR = "usage_snapshots";

    private UsageStaUtil() {
    }

    public static void checkDesktopScreenShot(Context context, View desktop) {
        checkScreenShot(context, desktop, KEY_DESKTOP_SHOT, "desktop.jpg", "usage_desktop_snapshot");
    }

    public static void checkDrawerScreenShot(Context context, View drawer) {
        checkScreenShot(context, drawer, KEY_DRAWER_SHOT, "drawer.jpg", "usage_drawer_snapshot");
    }

    /** The launcher's style, grid, dock and night mode, once a day. */
    public static void checkSendUsageInfo(Context context) {
        if (!isDue(context, KEY_USAGE_INFO)) {
            return;
        }
        Map<String, String> info = new HashMap<>();
        info.put("model", SettingData.getLauncherModel(context));
        info.put("grid", SettingData.getDesktopGridRow(context) + "x" + SettingData.getDesktopGridColumn(context));
        info.put("night_mode", String.valueOf(SettingData.getNightModeEnable(context)));
        info.put("default_launcher", String.valueOf(Utilities.isDefaultLauncher(context)));
        AnalyticsTracker.onEvent(context, "usage_info", info);
        markDone(context, KEY_USAGE_INFO);
    }

    private static void checkScreenShot(Context context, View view, String key, String fileName, String event) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0 || !isDue(context, key)) {
            return;
        }
        int width = Math.max(1, (int) (view.getWidth() * SNAPSHOT_SCALE));
        int height = Math.max(1, (int) (view.getHeight() * SNAPSHOT_SCALE));
        Bitmap snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        canvas.scale(SNAPSHOT_SCALE, SNAPSHOT_SCALE);
        view.draw(canvas);
        File dir = new File(context.getCacheDir(), SNAPSHOT_DIR);
        dir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            snapshot.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return;
        } finally {
            IOUtil.close(out);
            snapshot.recycle();
        }
        markDone(context, key);
        Map<String, String> params = new HashMap<>();
        params.put("size", view.getWidth() + "x" + view.getHeight());
        AnalyticsTracker.onEvent(context, event, params);
    }

    /** A day has passed since the step last ran (or it never ran); a clock set back counts as due. */
    private static boolean isDue(Context context, String key) {
        long last = PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0L);
        long now = System.currentTimeMillis();
        return last == 0L || now - last >= DAY_MILLIS || now < last;
    }

    private static void markDone(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putLong(key, System.currentTimeMillis()).apply();
    }
}
