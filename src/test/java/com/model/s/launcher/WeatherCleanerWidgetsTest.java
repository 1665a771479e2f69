package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.model.clean.widget.ClearAdDialogActivity;
import com.model.clean.widget.ClearViewIconCircle;
import com.model.cleanupwidget.CleanupWidget;
import com.model.cleanupwidget.MemoryFormatter;
import com.model.cleanupwidget.MemoryUtils;
import com.model.cleanupwidget.UpdateWidgetService;
import com.model.s.ad.PopupAdDialog;
import com.model.s.deepclean.DeepCleanActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;
import com.model.switchwidget.SettingSwitchActivity;
import com.weather.widget.WidgetWeatherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * From the Launcher's start: the weather and cleaner widgets put on the home
 * screen from the edit panel and doing their jobs there (the forecast of the chosen place from the
 * weather service, the boost circle, the switch and photo widgets), the boost result with its way to
 * deep clean, and the system memory widget from the AppWidgetManager's broadcast; the widget tab lists
 * each widget once and the weather is that of the place asked.
 */
@RunWith(RobolectricTestRunner.class)
// Real text metrics: the weather cards shrink their text until it fits.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WeatherCleanerWidgetsTest {
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");
    private static final long MB = 1L << 20;

    private LauncherApplication app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    private final long total = MemoryUtils.readTotalMemory();

    @Before
    public void setUp() {
        // The iOS model's edit panel lists the OS-style widgets (weather, switch, photo) too.
        app = LauncherTestSupport.startApp("launcher_model_ios");
        LauncherTestSupport.install(NOTES, "Notes");
        LauncherTestSupport.setUpHome();
    }

    @After
    public void tearDown() {
        LauncherTestSupport.tearDownHome(controller);
    }

    private void start() throws InterruptedException {
        controller = LauncherTestSupport.startHome();
        launcher = controller.get();
        launcher.showWidgetsView(false);
        LauncherTestSupport.settle();
    }

    /** Runs the main thread (its clock held) until the work of other threads makes the condition true. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 250 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Taps the edit panel's entry of the launcher's widget with that id, on a new page; the widget placed. */
    private View place(int appWidgetId) throws InterruptedException {
        launcher.mWorkspace.addEmptyScreenBeforeSpecialScreen();
        LauncherTestSupport.settle();
        EditModePagedView panel = launcher.mEditModePagedView;
        for (int page = 0; page < panel.getChildCount(); page++) {
            panel.syncPageItems(page, true);
        }
        List<View> entries = new ArrayList<>();
        LauncherTestSupport.collect(panel, PagedViewWidget.class, entries);
        for (View entry : entries) {
            Object tag = entry.getTag();
            if (tag instanceof PendingAddKKWidgetInfo && ((PendingAddKKWidgetInfo) tag).info.appWidgetId == appWidgetId) {
                entry.performClick();
                LauncherTestSupport.settle();
            }
        }
        for (CellLayout layout : launcher.mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                Object tag = items.getChildAt(i).getTag();
                if (tag instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) tag).appWidgetId == appWidgetId) {
                    return items.getChildAt(i);
                }
            }
        }
        throw new AssertionError("widget " + appWidgetId + " not placed");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The memory the system reports available. */
    private void available(long bytes) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = bytes;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    /**
     * The weather widgets show the forecast of the place picked, fetched from the weather
     * service; a place it doesn't know keeps the one chosen.
     */
    @Test
    public void theWeatherWidgetsShowTheForecastOfThePlacePicked() throws Exception {
        StandInServer server = StandInServer.start("query.yahooapis.com");
        try {
            start();
            View now = place(8097);
            // The forecast card, placed before any forecast is kept, logs no fault.
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            PrintStream err = System.err;
            System.setErr(new PrintStream(log, true));
            View week;
            try {
                week = place(8099);
            } finally {
                System.setErr(err);
            }
            assertFalse(log.toString(), log.toString().contains("ForecastWidget.refreshData"));
            View wide = place(8098);
            View bar = place(8094);
            assertEquals("Tap to set your location", text(now, R.id.weather_location));

            // A tap on the card opens the place picker, where the user names the place.
            WidgetWeatherActivity activity = pick(now, "Lisbon");
            waitFor(activity::isFinishing);
            assertTrue(server.requests.get(0).query.contains("Lisbon"));
            // Every weather widget on the home screen shows the place chosen.
            for (View widget : new View[]{now, wide, bar}) {
                assertEquals("Lisbon", text(widget, R.id.weather_location));
            }
            assertEquals("59", text(now, R.id.temperature));
            assertEquals("H:61 L:50", text(now, R.id.temperature_range));
            assertEquals("Partly Cloudy", text(now, R.id.weather_state));

            // The forecast card, tapped, fetches the place again and lists the five days.
            week.findViewById(R.id.widget_container).performClick();
            waitFor(() -> server.requests.size() == 2 && "Fri".equals(text(week, R.id.week_5_tv)));
            assertEquals("Mon", text(week, R.id.week_1_tv));
            assertEquals("50°F", text(week, R.id.week_1_low_tv));
            assertEquals("61°F", text(week, R.id.week_1_high_tv));

            // A place the service doesn't know leaves the chosen place and its forecast
            // as they were, and the picker says so.
            WidgetWeatherActivity unknown = pick(now, "Atlantis");
            waitFor(() -> "No weather found for this place".equals(text(unknown.findViewById(android.R.id.content), R.id.weather_location_status)));
            assertFalse(unknown.isFinishing());
            assertEquals("Lisbon", text(now, R.id.weather_location));
            assertEquals("59", text(now, R.id.temperature));
            // the picker, opened again, holds the place kept
            shadowOf(launcher).clearNextStartedActivities();
            now.findViewById(R.id.widget_container).performClick();
            WidgetWeatherActivity again = Robolectric.buildActivity(WidgetWeatherActivity.class,
                    shadowOf(launcher).getNextStartedActivity()).setup().get();
            assertEquals("Lisbon", text(again.findViewById(android.R.id.content), R.id.weather_location_input));
        } finally {
            server.stop();
        }
    }

    /** A tap on the weather widget's card opens the place picker, where the user names the place and taps OK. */
    private WidgetWeatherActivity pick(View widget, String place) {
        shadowOf(launcher).clearNextStartedActivities();
        widget.findViewById(R.id.widget_container).performClick();
        Intent picker = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WidgetWeatherActivity.class.getName(), picker.getComponent().getClassName());
        WidgetWeatherActivity activity = Robolectric.buildActivity(WidgetWeatherActivity.class, picker).setup().get();
        ((EditText) activity.findViewById(R.id.weather_location_input)).setText(place);
        activity.findViewById(R.id.weather_location_ok).performClick();
        return activity;
    }

    /** The widget tab, its pages filled, lists each widget once. */
    @Test
    public void theWidgetTabListsEachWidgetOnce() throws Exception {
        start();
        EditModePagedView panel = launcher.mEditModePagedView;
        for (int page = 0; page < panel.getChildCount(); page++) {
            panel.syncPageItems(page, true);
        }
        List<Integer> ids = new ArrayList<>();
        for (PagedViewWidget entry : LauncherTestSupport.views(panel, PagedViewWidget.class)) {
            ids.add(((PendingAddKKWidgetInfo) entry.getTag()).info.appWidgetId);
        }
        assertTrue(ids.containsAll(Arrays.asList(-1000, -1001, -1002, 8096, 8097, 8098, 8099, 8100, 8101, 8102)));
        assertEquals(ids.toString(), new HashSet<>(ids).size(), ids.size());
    }

    /** The boost circle cleans and shows what it released in the boost popup. */
    @Test
    public void theBoostCircleCleansAndShowsTheReleasedMemory() throws Exception {
        available(total - 1024 * MB);
        start();
        ClearViewIconCircle circle = (ClearViewIconCircle) place(8092);
        // Out of edit mode, where the circle takes no taps.
        launcher.onBackPressed();
        LauncherTestSupport.settle();

        // The clean frees 512.5 MB (the circle counts in angles, so half a MB keeps the whole MBs exact).
        available(total - 512 * MB + MB / 2);
        // The clean runs on AsyncTask's pool while the circle spins; on a device it is done long before the spin ends.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = pool.getCompletedTaskCount();
        circle.getLoadingCircle().performClick();
        for (int i = 0; i < 500 && (pool.getCompletedTaskCount() == done || pool.getActiveCount() > 0); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof PopupAdDialog);
        assertTrue(popup.isShowing());
        assertEquals("Released 512 MB", text(popup.getWindow().getDecorView(), R.id.clean_circle_message));
        // No ad filled: the result shows alone, without its close button.
        assertEquals(View.GONE, popup.findViewById(R.id.container).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.close).getVisibility());
    }

    /** The boost of the notification toolbar, with the launcher in front, shows its result; deep clean from there. */
    @Test
    public void theBoostResultLeadsToDeepCleanWhichStopsTheApps() throws Exception {
        start();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        self.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(List.of(self));
        app.getSharedPreferences("cleanup_widget_pref", 0).edit().putLong("RemainMemorySize", 1024 * MB).commit();
        available(total - 512 * MB);

        // The toolbar as the settings switch starts it; its boost button.
        SettingData.setCommonEnableNotificationToolbar(app, true);
        ServiceController<LauncherService> toolbar = Robolectric.buildService(LauncherService.class,
                new Intent(app, LauncherService.class).setAction("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR")
                        .putExtra("extra_tools_notify_operation", 100)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(app).clearStartedServices();
        shadowOf(notifications).getNotification(110).contentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.tools_notify_parent1).performClick();
        toolbar.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        Intent[] result = new Intent[1];
        waitFor(() -> (result[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ClearAdDialogActivity.class.getName(), result[0].getComponent().getClassName());

        ClearAdDialogActivity boost = Robolectric.buildActivity(ClearAdDialogActivity.class, result[0]).setup().get();
        assertEquals("Released 512 MB", text(boost.getWindow().getDecorView(), R.id.clean_circle_message));
        boost.findViewById(R.id.goto_clear).performClick();
        Intent deep = shadowOf(boost).getNextStartedActivity();
        assertEquals(DeepCleanActivity.class.getName(), deep.getComponent().getClassName());

        DeepCleanActivity clean = Robolectric.buildActivity(DeepCleanActivity.class, deep).setup().get();
        assertEquals("1 app can be stopped", text(clean.getWindow().getDecorView(), R.id.deep_clean_status));
        clean.findViewById(R.id.deep_clean_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deep_clean_confirm_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1 app stopped", text(clean.getWindow().getDecorView(), R.id.deep_clean_status));
        assertEquals(NOTES.getPackageName(), shadowOf(am).getBackgroundPackage());
        toolbar.destroy();
    }

    /** The switch widget turns Wi-Fi on and opens the switches' settings. */
    @Test
    public void theSwitchWidgetTurnsWifiOnAndOpensTheSwitchSettings() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        start();
        View widget = place(8100);
        launcher.onBackPressed();
        LauncherTestSupport.settle();

        // Its four toggles lie inside it as the grid it measures.
        Rect bounds = new Rect();
        assertTrue(widget.getGlobalVisibleRect(bounds));
        for (int id : new int[]{R.id.switch_wifi, R.id.switch_vibrate, R.id.switch_brightness, R.id.switch_more}) {
            Rect toggle = new Rect();
            View view = widget.findViewById(id);
            assertTrue("toggle " + view + " shows", view.getGlobalVisibleRect(toggle));
            assertTrue(toggle.width() > 0 && toggle.width() == view.getWidth() && toggle.height() == view.getHeight());
            assertTrue(bounds.contains(toggle));
            // Each shows its picture, "more" too.
            assertNotNull("toggle " + view + " has a picture", ((ImageView) view).getDrawable());
        }
        widget.findViewById(R.id.switch_wifi).performClick();
        assertTrue(wifi.isWifiEnabled());
        widget.findViewById(R.id.switch_more).performClick();
        Intent more = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingSwitchActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(15, more.getIntExtra("WidgetId", 0));
    }

    /** The photo widget shows the camera's photos and opens the one shown in the viewer. */
    @Test
    public void thePhotoWidgetShowsTheCameraPhotoAndOpensIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        File photo = new File(camera, "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The media store holds the photo (the widget's Camera path is fixed when its class loads,
        // in whichever test that was, so any bucket asked for answers with it).
        LauncherTestSupport.Gallery.image = photo;
        ShadowContentResolver.registerProviderInternal("media", new LauncherTestSupport.Gallery());
        start();
        View widget = place(8102);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("beach", text(widget, R.id.photo_name));

        widget.findViewById(R.id.photo_iv).performClick();
        Intent view = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals("content://com.model.s10.launcher.fileprovider/dcim/Camera/beach.jpg", view.getDataString());
    }

    /** The system memory widget, from the AppWidgetManager's broadcast: its memory, and its clean button. */
    @Test
    public void theSystemMemoryWidgetShowsTheMemoryAndCleansFromItsButton() throws Exception {
        available(total - 1024 * MB);
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, CleanupWidget.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{1}));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpdateWidgetService.class.getName(), started.getComponent().getClassName());
        ServiceController<UpdateWidgetService> service = Robolectric.buildService(UpdateWidgetService.class, started).create();
        try {
            // The service's views, as the widget host shows them after its first refresh.
            java.lang.reflect.Field field = UpdateWidgetService.class.getDeclaredField("views");
            field.setAccessible(true);
            RemoteViews views = (RemoteViews) field.get(service.get());
            View[] widget = new View[1];
            waitFor(() -> (widget[0] = views.apply(app, new FrameLayout(app))).findViewById(R.id.fastclean).hasOnClickListeners());
            assertEquals("Used: " + MemoryFormatter.formatBytes(1024 * MB), text(widget[0], R.id.used_mem));
            assertEquals("Free: " + MemoryFormatter.formatBytes(total - 1024 * MB), text(widget[0], R.id.last_mem));

            // The clean button frees 512 MB.
            available(total - 512 * MB);
            widget[0].findViewById(R.id.fastclean).performClick();
            // The bar runs down and back up, 20 ms a step, off the main thread: the tap returns before it ends.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowToast.getTextOfLatestToast());
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Released 512 MB", ShadowToast.getTextOfLatestToast());
        } finally {
            service.destroy();
        }
    }
}
