package com.galtanix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceScreen;
import android.widget.ListView;
import android.widget.TextView;

import com.galtanix.components.LockScreenActivity;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.LauncherSetting;
import com.model.s.launcher.LauncherTestSupport;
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

/**
 * From the application's start: the ChargingManager LauncherApplication.onCreate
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
        LauncherTestSupport.setUpHome();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
    }

    @After
    public void tearDown() {
        LauncherTestSupport.tearDownHome(controller);
    }

    /** The launcher's settings button, then More, then a tap on the Charging screen switch. */
    private void tapChargingSwitch() throws InterruptedException {
        if (controller == null) {
            controller = LauncherTestSupport.startHome();
        }
        Launcher launcher = controller.get();
        launcher.findViewById(R.id.launcher_setting_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.SCALE_ANIMATION_DELAYED));
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        LauncherTestSupport.tap(setting.getListView(), "more");
        PreferenceScreen more = (PreferenceScreen) setting.findPreference("more");
        LauncherTestSupport.tap((ListView) more.getDialog().findViewById(android.R.id.list), "pref_enable_charging_screen");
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
