package com.galtanix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtanix.components.LockScreenActivity;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.LauncherModel;
import com.model.s.launcher.LauncherProvider;
import com.model.s.launcher.LauncherSetting;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Issue 13 job 5 from the application's start: the ChargingManager LauncherApplication.onCreate
 * set up, switched on and off by the settings' Charging screen switch (More), shows the charging
 * lock screen when the screen goes off while charging.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChargingManagerTest {

    private LauncherApplication app;
    private ActivityController<Launcher> controller;

    @Before
    public void setUp() {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(LauncherProvider.class, "com.model.s10.launcher.settings");
        SettingData.setIsFirstRunWelcome(app, false);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LauncherAppState.getInstance().onTerminate();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            new Handler(LauncherModel.getWorkerLooper()).post(latch::countDown);
            assertTrue(latch.await(10, TimeUnit.SECONDS));
            CountDownLatch appWorker = new CountDownLatch(1);
            LauncherApplication.post(appWorker::countDown);
            assertTrue(appWorker.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** A tap on the preference's row of the list. */
    private static void tap(ListView list, String key) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(null, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    /** The launcher's settings button, then More, then a tap on the Charging screen switch. */
    private void tapChargingSwitch() throws InterruptedException {
        if (controller == null) {
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .setComponent(new ComponentName(app, Launcher.class));
            controller = Robolectric.buildActivity(Launcher.class, home).setup();
            settle();
        }
        Launcher launcher = controller.get();
        launcher.findViewById(R.id.launcher_setting_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.SCALE_ANIMATION_DELAYED));
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        tap(setting.getListView(), "more");
        PreferenceScreen more = (PreferenceScreen) setting.findPreference("more");
        tap((ListView) more.getDialog().findViewById(android.R.id.list), "pref_enable_charging_screen");
    }

    private void battery(int status, int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withTheSwitchOnTheLockScreenShowsWhileChargingOnceUntilItIsClosed() throws Exception {
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 57);
        assertNull("the switch is off at the start", screenOff());

        tapChargingSwitch();
        Intent lock = screenOff();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        assertNull("shown once", screenOff());

        ActivityController<LockScreenActivity> lockScreen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup();
        LockScreenActivity activity = lockScreen.get();
        assertEquals("57%", ((TextView) activity.findViewById(R.id.charging_lock_level)).getText().toString());
        assertEquals(app.getString(R.string.charging_lock_charging),
                ((TextView) activity.findViewById(R.id.charging_lock_status)).getText().toString());
        battery(BatteryManager.BATTERY_STATUS_FULL, 100);
        assertEquals("100%", ((TextView) activity.findViewById(R.id.charging_lock_level)).getText().toString());

        activity.findViewById(R.id.charging_lock_close).performClick();
        assertTrue(activity.isFinishing());
        lockScreen.destroy();
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 100);
        assertNull("not charging", screenOff());
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 100);
        lock = screenOff();
        assertEquals("closed, it shows again", LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get()
                .findViewById(R.id.charging_lock_close).performClick();

        tapChargingSwitch();
        assertNull("the switch is off", screenOff());
    }
}
