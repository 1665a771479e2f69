package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.model.cleanupwidget.MemoryUtils;
import com.model.notificationtoolbar.NotificationToolbarMoreActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * The notification toolbar, as the settings switch starts it (ACTION_NOTIFICATION_TOOLBAR with
 * operation 100) and as its buttons then start it again: each slot's button sends its operation.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherServiceTest {
    private static final String ACTION = "com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR";
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");

    private Application app;
    private ServiceController<LauncherService> service;

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field instance = com.midelor.prefs.PrefsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        LauncherAppState.setApplicationContext(app);
        SettingData.setCommonEnableNotificationToolbar(app, true);
    }

    @After
    public void tearDown() {
        LauncherAppState.getInstance().onTerminate();
    }

    /** As LauncherSettingNotificationToolbarChangeListener starts it when the toolbar is switched on. */
    private void startToolbar() {
        service = Robolectric.buildService(LauncherService.class,
                new Intent(app, LauncherService.class).setAction(ACTION).putExtra("extra_tools_notify_operation", 100))
                .create().startCommand(0, 1);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The toolbar as the shade shows it. */
    private View toolbar() {
        Notification notification = shadowOf(notifications()).getNotification(110);
        assertNotNull("the toolbar is posted", notification);
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    /** Taps a slot of the toolbar and hands the service the intent its button sends. */
    private void tap(int slot) {
        shadowOf(app).clearStartedServices();
        toolbar().findViewById(slot).performClick();
        Intent sent = shadowOf(app).getNextStartedService();
        assertNotNull("the button starts the service", sent);
        assertEquals(new ComponentName(app, LauncherService.class), sent.getComponent());
        service.withIntent(sent).startCommand(0, 2);
        idle();
    }

    private int iconOf(int image) {
        return shadowOf(((ImageView) toolbar().findViewById(image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theToolbarShowsTheChosenSlotsAndGoesAwayWhenSwitchedOff() {
        startToolbar();
        View toolbar = toolbar();
        assertEquals("Boost", text(toolbar, R.id.tools_notify_text1));
        assertEquals("Wi-Fi", text(toolbar, R.id.tools_notify_text2));
        assertEquals("Mobile data", text(toolbar, R.id.tools_notify_text3));
        assertEquals("Flashlight", text(toolbar, R.id.tools_notify_text4));
        assertEquals("All apps", text(toolbar, R.id.tools_notify_text6));
        assertTrue((shadowOf(notifications()).getNotification(110).flags & Notification.FLAG_ONGOING_EVENT) != 0);

        service.withIntent(new Intent(app, LauncherService.class).setAction(ACTION)
                .putExtra("extra_tools_notify_operation", 101)).startCommand(0, 2);
        idle();
        assertNull(shadowOf(notifications()).getNotification(110));
    }

    @Test
    public void theKeepAliveHoldsTheServiceWhileTheToolbarIsOn() {
        shadowOf(app).clearStartedServices();
        startToolbar();
        Intent keep = shadowOf(app).getNextStartedService();
        assertEquals("com.model.s10.launcher.LauncherService.ACTION_NOT_BE_KILL", keep.getAction());
        assertEquals(200, keep.getFlags());
        service.withIntent(keep).startCommand(0, 2);

        // switched off in the settings: the toolbar goes, then the keep-alive, then the service
        SettingData.setCommonEnableNotificationToolbar(app, false);
        service.withIntent(new Intent(app, LauncherService.class).setAction(ACTION)
                .putExtra("extra_tools_notify_operation", 101)).startCommand(0, 3);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        idle();
        Intent release = shadowOf(app).getNextStartedService();
        assertEquals(201, release.getFlags());
        service.withIntent(release).startCommand(0, 4);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    private static String text(View toolbar, int id) {
        return ((android.widget.TextView) toolbar.findViewById(id)).getText().toString();
    }

    @Test
    public void boostKillsBackgroundAppsAndToastsTheReleasedMemory() throws Exception {
        // the last boost left this much in use; now 256 MB are available
        app.getSharedPreferences("cleanup_widget_pref", 0).edit()
                .putLong("RemainMemorySize", MemoryUtils.readTotalMemory() + (512L << 20)).commit();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 256L << 20;
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setMemoryInfo(memory);
        // the launcher is in the background: the result comes as a toast
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        self.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(activityManager).setProcesses(java.util.List.of(self));
        startToolbar();

        tap(R.id.tools_notify_parent1);
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("Released 768 MB", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiAndMobileDataSlotsSwitchThemAndShowTheirState() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        startToolbar();

        tap(R.id.tools_notify_parent2);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.switch_wifi_on, iconOf(R.id.tools_notify_image2));

        tap(R.id.tools_notify_parent3);
        assertTrue(((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled());
        assertEquals(R.drawable.switch_network_on, iconOf(R.id.tools_notify_image3));
    }

    @Test
    public void theFlashlightSlotTurnsTheTorchOnAndOff() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        startToolbar();

        tap(R.id.tools_notify_parent4);
        assertEquals(R.drawable.switch_flash_light_state_on, iconOf(R.id.tools_notify_image4));
        tap(R.id.tools_notify_parent4);
        assertEquals(R.drawable.switch_flash_light_state_off, iconOf(R.id.tools_notify_image4));
    }

    @Test
    public void allAppsOpensTheLauncherOnItsDrawer() {
        startToolbar();
        shadowOf(app).clearNextStartedActivities();

        tap(R.id.tools_notify_parent6);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, Launcher.class), started.getComponent());
        assertTrue(started.getBooleanExtra("EXTRA_IS_START_ALL_APPS", false));
        boolean broadcast = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            broadcast |= "com.model.s10.launcher.ACTION_ALL_APPS".equals(intent.getAction());
        }
        assertTrue(broadcast);
    }

    @Test
    public void anAppSlotLaunchesTheApp() {
        install(NOTES, "Notes");
        SettingData.setNotificationToolbarMore(app, NOTES.flattenToString() + ";wifi;");
        startToolbar();
        assertEquals("Notes", text(toolbar(), R.id.tools_notify_text1));
        shadowOf(app).clearNextStartedActivities();

        tap(R.id.tools_notify_parent1);
        assertEquals(NOTES, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void moreOpensTheSlotChooser() {
        startToolbar();
        shadowOf(app).clearNextStartedActivities();

        tap(R.id.tools_notify_parent5);
        assertEquals(new ComponentName(app, NotificationToolbarMoreActivity.class),
                shadowOf(app).getNextStartedActivity().getComponent());
    }
}
