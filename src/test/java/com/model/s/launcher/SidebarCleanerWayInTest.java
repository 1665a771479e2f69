package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.homeIntent;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.tap;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static com.model.s.launcher.LauncherTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.activities.CleanJunkActivity;
import com.calvetec.battery.BatteryActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.StorageManageActivity;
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
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Issues 6 and 7 from the launcher's start: the tools sidebar the launcher's sliding menu shows (the
 * default model), whose battery card opens the battery saver and whose storage card opens the storage
 * manager; and the sidebar settings, opened from the launcher settings. Issue 35: the launcher settings' sidebar
 * everywhere switch, and the junk cleaner the storage manager opens.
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

    /** A swipe from the screen's left edge opens the sliding menu; returns the sidebar's list. */
    private RecyclerView openSidebar() throws InterruptedException {
        View decor = launcher.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 600, 0));
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 5 + 64.5f * i, 600, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 650, 600, 0));
        settle();
        assertTrue(launcher.getSlidingMenu().isMenuShowing());
        View page = launcher.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
        assertTrue(page.isShown());
        return views(page, RecyclerView.class).get(0);
    }

    /** The card of the given type, the sidebar's list scrolled to it. */
    private static <T extends View> T card(RecyclerView sidebar, int position, Class<T> type) {
        sidebar.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        List<T> cards = views(sidebar, type);
        assertEquals(1, cards.size());
        return cards.get(0);
    }

    @Test
    public void theSidebarsBatteryCardOpensTheBatterySaverAndItsStorageCardTheStorageManager() throws Exception {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1048576, 262144, 262144);
        RecyclerView sidebar = openSidebar();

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
    }

    @Test
    public void theJunkCleanerFromTheStorageCardTakesAwayTheJunkReminderWhenNoJunkIsLeft() throws Exception {
        // The cleaner's reminder of junk to clean shows.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.createNotificationChannel(new NotificationChannel("junk", "Junk", NotificationManager.IMPORTANCE_DEFAULT));
        notifications.notify(1, new Notification.Builder(app, "junk").setSmallIcon(android.R.drawable.stat_notify_more).build());
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1048576, 262144, 262144);
        card(openSidebar(), 4, StorageManageView.class).performClick();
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
    public void theLauncherSettingsOpenTheSidebarSettingsWithTheirCardSwitches() {
        LauncherSetting setting = openSettings();
        ListView list = setting.getListView();
        ListAdapter rows = list.getAdapter();
        int row = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof Preference && "sidebar".equals(((Preference) rows.getItem(i)).getKey())) {
                row = i;
            }
        }
        list.performItemClick(null, row, rows.getItemId(row));
        shadowOf(Looper.getMainLooper()).idle();

        Intent config = shadowOf(app).getNextStartedActivity();
        assertEquals(SiderBarConfigActivity.class.getName(), config.getComponent().getClassName());
        SiderBarConfigActivity screen = Robolectric.buildActivity(SiderBarConfigActivity.class, config).setup().get();
        RecyclerView switches = screen.findViewById(com.welrovan.sidebar.R.id.aG);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < switches.getChildCount(); i++) {
            titles.add(((TextView) switches.getChildAt(i).findViewById(com.welrovan.sidebar.R.id.settings_item_title))
                    .getText().toString());
        }
        assertEquals(List.of("Memory boost card", "Battery card", "Storage card", "News"), titles);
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
