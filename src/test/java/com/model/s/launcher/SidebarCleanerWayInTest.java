package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.homeIntent;
import static com.model.s.launcher.LauncherTestSupport.openSidebar;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.tap;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static com.model.s.launcher.LauncherTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.activities.CleanJunkActivity;
import com.calvetec.battery.BatteryActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.model.s.launcher.setting.data.SettingData;
import com.welrovan.sidebar.CleanerActivity;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.StorageManageActivity;
import com.welrovan.sidebar.holder.SubListViewHolder;
import com.welrovan.sidebar.view.BatteryManageView;
import com.welrovan.sidebar.view.StorageManageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * From the launcher's start: the tools sidebar the launcher's sliding menu shows (the
 * default model), whose battery card opens the battery saver and whose storage card opens the storage
 * manager and its app manager; and the sidebar settings, opened from the launcher settings, whose card and news
 * switches reach the sidebar. The launcher settings' sidebar everywhere switch, and the junk cleaner the
 * storage manager opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SidebarCleanerWayInTest {
    private LauncherApplication app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void setUp() throws InterruptedException {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        setUpHome();
        controller = Robolectric.buildActivity(Launcher.class, homeIntent()).setup();
        launcher = controller.get();
        settle();
    }

    @After
    public void tearDown() {
        tearDownHome(controller);
    }

    private static void settle() throws InterruptedException {
        LauncherTestSupport.settle(3, 1000);
    }

    /** The card of the given type, the sidebar's list scrolled to it. */
    private static <T extends View> T card(RecyclerView sidebar, int position, Class<T> type) {
        sidebar.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        List<T> cards = views(sidebar, type);
        assertEquals(1, cards.size());
        return cards.get(0);
    }

    /** A user app with a launcher entry, installed on that day, whose code takes that many bytes. */
    private void install(String pkg, String label, int day, long codeSize) {
        LauncherTestSupport.install(new ComponentName(pkg, pkg + ".Main"), label, false, day);
        PackageStats stats = new PackageStats(pkg);
        stats.codeSize = codeSize;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = pm.getInternalMutablePackageInfo(pkg);
        info.applicationInfo.nonLocalizedLabel = label;
        pm.addPackage(info, stats);
    }

    /** The texts of the views of that id in the list's rows. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theSidebarsBatteryCardOpensTheBatterySaverAndItsStorageCardTheStorageManagerWhoseAppManagerUninstalls()
            throws Exception {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1048576, 262144, 262144);
        install("com.example.zebra", "Zebra Maps", 2, 5 << 20);
        install("com.example.alpha", "Alpha Notes", 1, 1 << 20);
        // The user has let the launcher read the apps' usage.
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.alpha")
                        .setFirstTimeStamp(now - 30000).setLastTimeStamp(now).build());
        RecyclerView sidebar = openSidebar(launcher);

        card(sidebar, 3, BatteryManageView.class).performClick();
        Intent battery = shadowOf(launcher).getNextStartedActivity();
        assertEquals(BatteryActivity.class.getName(), battery.getComponent().getClassName());
        BatteryActivity saver = Robolectric.buildActivity(BatteryActivity.class, battery).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("64%", ((TextView) saver.findViewById(com.calvetec.battery.R.id.S)).getText().toString());

        card(sidebar, 4, StorageManageView.class).performClick();
        Intent storage = shadowOf(launcher).getNextStartedActivity();
        assertEquals(StorageManageActivity.class.getName(), storage.getComponent().getClassName());
        StorageManageActivity manager = Robolectric.buildActivity(StorageManageActivity.class, storage).setup().get();
        TextView free = manager.findViewById(com.welrovan.sidebar.R.id.as);
        for (int i = 0; i < 500 && free.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1.0", free.getText().toString());
        assertEquals("2 apps", ((TextView) manager.findViewById(com.welrovan.sidebar.R.id.ax)).getText().toString());

        // The app manager lists the user's apps, sorts them and uninstalls the checked one.
        manager.findViewById(com.welrovan.sidebar.R.id.aD).performClick();
        ShadowActivity.IntentForResult cleanerIntent = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(1, cleanerIntent.requestCode);
        CleanerActivity cleaner = Robolectric.buildActivity(CleanerActivity.class, cleanerIntent.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView apps = cleaner.findViewById(com.welrovan.sidebar.R.id.cleaner_list);
        assertEquals(List.of("Alpha Notes", "Zebra Maps"), texts(apps, com.welrovan.sidebar.R.id.cleaner_item_label));
        assertEquals(List.of("1MB", "5MB"), texts(apps, com.welrovan.sidebar.R.id.cleaner_item_size));
        ((Toolbar) cleaner.findViewById(com.welrovan.sidebar.R.id.cleaner_toolbar)).getMenu()
                .performIdentifierAction(com.welrovan.sidebar.R.id.c, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Zebra Maps", "Alpha Notes"), texts(apps, com.welrovan.sidebar.R.id.cleaner_item_label));
        apps.getChildAt(0).performClick();
        cleaner.findViewById(com.welrovan.sidebar.R.id.cleaner_uninstall).performClick();
        Intent uninstall = shadowOf(cleaner).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.zebra", uninstall.getDataString());
    }

    @Test
    public void theJunkCleanerFromTheStorageCardTakesAwayTheJunkReminderWhenNoJunkIsLeft() throws Exception {
        // The cleaner's reminder of junk to clean shows.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.createNotificationChannel(new NotificationChannel("junk", "Junk", NotificationManager.IMPORTANCE_DEFAULT));
        notifications.notify(1, new Notification.Builder(app, "junk").setSmallIcon(android.R.drawable.stat_notify_more).build());
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1048576, 262144, 262144);
        card(openSidebar(launcher), 4, StorageManageView.class).performClick();
        StorageManageActivity manager = Robolectric.buildActivity(StorageManageActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();

        manager.findViewById(com.welrovan.sidebar.R.id.au).performClick();
        Robolectric.buildActivity(CleanJunkActivity.class, shadowOf(manager).getNextStartedActivityForResult().intent).setup();
        for (int i = 0; i < 1000 && shadowOf(notifications).size() > 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, shadowOf(notifications).size());
    }

    /** The launcher settings, as the launcher starts them. */
    private LauncherSetting openSettings() {
        LauncherSetting.startLauncherSetting(launcher);
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && !LauncherSetting.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return setting;
    }

    @Test
    public void theLauncherSettingsOpenTheSidebarSettingsWhoseCardAndNewsSwitchesReachTheSidebar() throws Exception {
        tap(openSettings().getListView(), "sidebar");
        Intent config = shadowOf(app).getNextStartedActivity();
        assertEquals(SiderBarConfigActivity.class.getName(), config.getComponent().getClassName());
        SiderBarConfigActivity screen = Robolectric.buildActivity(SiderBarConfigActivity.class, config).setup().get();
        RecyclerView switches = screen.findViewById(com.welrovan.sidebar.R.id.aG);
        assertEquals(List.of("Memory boost card", "Battery card", "Storage card", "News"),
                texts(switches, com.welrovan.sidebar.R.id.settings_item_title));

        // The memory card is switched off, and so is the sidebar, for the launcher's next start.
        switches.getChildAt(0).findViewById(com.welrovan.sidebar.R.id.settings_item_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#ffcccccc"), ((TextView) switches.getChildAt(0)
                .findViewById(com.welrovan.sidebar.R.id.settings_item_title)).getCurrentTextColor());
        ((SwitchButton) screen.findViewById(com.welrovan.sidebar.R.id.aB)).setChecked(false);
        assertFalse(SettingData.getDesktopEnableSideBar(app));
        // Without the storage permission News stays off, and its switch asks for the permission.
        switches.getChildAt(3).findViewById(com.welrovan.sidebar.R.id.settings_item_switch).performClick();
        assertFalse(app.getSharedPreferences("LoadNews", 0).getBoolean("load_news", false));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(123, shadowOf(screen).getLastRequestedPermission().requestCode);
        // News is switched on, the user having let the launcher read the device's storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        switches.getChildAt(3).findViewById(com.welrovan.sidebar.R.id.settings_item_switch).performClick();
        StandInServer server = StandInServer.start("203.0.113.10:8002");
        try {
            screen.onBackPressed();
            RecyclerView sidebar = openSidebar(launcher);
            assertEquals(View.GONE, sidebar.findViewHolderForAdapterPosition(2).itemView.getVisibility());
            assertEquals(View.VISIBLE, sidebar.findViewHolderForAdapterPosition(3).itemView.getVisibility());

            // The sidebar shows the news the server has for the user's country; a tap opens one.
            RecyclerView news = null;
            for (int i = 0; i < 500 && news == null; i++) {
                Thread.sleep(10);
                sidebar.scrollToPosition(6);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder row = sidebar.findViewHolderForAdapterPosition(6);
                news = row instanceof SubListViewHolder ? ((SubListViewHolder) row).recyclerView : null;
            }
            assertNotNull("the sidebar shows the news row within 5 s", news);
            assertTrue(server.requests.stream()
                    .anyMatch(r -> r.path.equals("/news/news.php") && "country=us".equals(r.query)));
            View first = news.getChildAt(0);
            assertEquals("US news story 1",
                    ((TextView) first.findViewById(com.welrovan.sidebar.R.id.an)).getText().toString());
            first.findViewById(com.welrovan.sidebar.R.id.ar).performClick();
            assertEquals("https://www.example-news.com/us/1", shadowOf(launcher).getNextStartedActivity().getDataString());

            // Back from the sidebar settings again, News still on: the ten news come from the cache, not the server.
            tap(openSettings().getListView(), "sidebar");
            Robolectric.buildActivity(SiderBarConfigActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().onBackPressed();
            // A fetch, had one started, has reached the server once AsyncTask's queue gets past it.
            CountDownLatch fetched = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
            assertTrue(fetched.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, server.requests.stream().filter(r -> r.path.equals("/news/news.php")).count());
            assertEquals("the first ten of the server's news", 10, news.getAdapter().getItemCount());

            // News switched off in the sidebar settings: after Back, the sidebar's news row is gone.
            tap(openSettings().getListView(), "sidebar");
            screen = Robolectric.buildActivity(SiderBarConfigActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            ((RecyclerView) screen.findViewById(com.welrovan.sidebar.R.id.aG)).getChildAt(3)
                    .findViewById(com.welrovan.sidebar.R.id.settings_item_switch).performClick();
            screen.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("the header, the tools and the three cards", 5, sidebar.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }

    /** The sidebar request the app last sent LauncherService. */
    private Intent sidebarRequest() {
        Intent request = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if ("com.model.s10.launcher.LauncherService.ACTION_SIDEBAR".equals(started.getAction())) {
                request = started;
            }
        }
        assertNotNull(request);
        return request;
    }

    /** How many edge handles (windows over other apps) show. */
    private int handles() {
        shadowOf(Looper.getMainLooper()).idle();
        int count = 0;
        for (View window : ((ShadowWindowManagerImpl) shadowOf(app.getSystemService(WindowManager.class))).getViews()) {
            count += ((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_PHONE ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theSidebarEverywhereSwitchBringsTheEdgeHandleAndTakesItAway() {
        // The user has let the launcher draw over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        LauncherSetting setting = openSettings();
        tap(setting.getListView(), "drag_handle_enable");
        assertTrue(SettingData.getToucherDragHandleEnable(app));
        Intent on = sidebarRequest();
        assertEquals(300, on.getFlags());
        LauncherService service = Robolectric.buildService(LauncherService.class, on).create().startCommand(0, 1).get();
        assertEquals(1, handles());

        tap(setting.getListView(), "drag_handle_enable");
        assertFalse(SettingData.getToucherDragHandleEnable(app));
        Intent off = sidebarRequest();
        assertEquals(301, off.getFlags());
        service.onStartCommand(off, 0, 2);
        assertEquals(0, handles());
    }
}
