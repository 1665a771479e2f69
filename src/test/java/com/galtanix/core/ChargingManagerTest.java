package com.galtanix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.TextView;

import com.galtanix.components.LockScreenActivity;
import com.galtanix.model.ChargingInitializer;
import com.galtanix.model.ChargingSettings;
import com.galtanix.lock.ScreenMonitor;
import com.model.s10.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ChargingManagerTest {

    private Application app;
    private boolean inOurLauncher = true;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> owner : new Class<?>[]{ChargingManager.class, ScreenMonitor.class}) {
            Field field = owner.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
    }

    /** LauncherApplication.onCreate's calls. */
    private ChargingManager startAsTheAppDoes() {
        ChargingManager manager = ChargingManager.getInstance(app);
        manager.init(app);
        ChargingInitializer.init(app);
        ChargingManager.getInstance(app).setStateListener(new ChargingManager.StateListener() {
            @Override
            public void setStateFlag(ChargingManager.LauncherState holder) {
                holder.inOurLauncher = inOurLauncher;
            }
        });
        return manager;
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
    public void whileChargingTheLockScreenShowsOnceUntilItIsClosed() {
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 57);
        // the settings switch: LauncherSettingClosure12's calls
        ChargingSettings.setEnabled(app, true);
        startAsTheAppDoes();

        Intent lock = screenOff();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        assertNull("shown once", screenOff());

        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class, lock).setup();
        LockScreenActivity activity = controller.get();
        assertEquals("57%", ((TextView) activity.findViewById(R.id.charging_lock_level)).getText().toString());
        assertEquals(app.getString(R.string.charging_lock_charging),
                ((TextView) activity.findViewById(R.id.charging_lock_status)).getText().toString());
        battery(BatteryManager.BATTERY_STATUS_FULL, 100);
        assertEquals("100%", ((TextView) activity.findViewById(R.id.charging_lock_level)).getText().toString());

        activity.findViewById(R.id.charging_lock_close).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertEquals(LockScreenActivity.class.getName(), screenOff().getComponent().getClassName());
    }

    @Test
    public void theLockScreenNeedsTheSwitchChargingAndOurLauncher() {
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 40);
        ChargingManager manager = startAsTheAppDoes();
        assertFalse(ChargingSettings.isEnabled(app));
        assertNull("the switch is off", screenOff());

        ChargingSettings.setEnabled(app, true);
        manager.start();
        inOurLauncher = false;
        assertNull("another launcher is in front", screenOff());
        inOurLauncher = true;
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 40);
        assertNull("not charging", screenOff());

        manager.stop();
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 40);
        assertNull("stopped", screenOff());
    }
}
