package com.welrovan.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.List;

import services.ControlCenterService;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ControlCenterViewTest {
    private Application app;
    private AudioManager audio;
    private ActivityController<Launcher> home;

    @Before
    public void setUp() throws Exception {
        // The iOS model, whose gestures can open the control center.
        app = LauncherTestSupport.startApp("launcher_model_ios");
        LauncherTestSupport.setUpHome();
        // no notification access (androidx keeps the last list it read until the setting changes)
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    @After
    public void tearDown() {
        if (home != null) {
            LauncherTestSupport.tearDownHome(home);
        }
    }

    /**
     * The launcher's way: the Launcher started by the HOME intent, its guide left, the control center
     * chosen for the swipe down in the gestures settings, and the swipe down the desktop, which puts
     * the panel in its drag layer.
     */
    private ControlCenterView open() throws InterruptedException {
        home = LauncherTestSupport.startHome();
        home.get().mTeachView.findViewById(com.model.s10.launcher.R.id.teaching_exit).performClick();
        LauncherTestSupport.settle();
        LauncherTestSupport.chooseTheControlCenterForTheSwipeDown(home.get());
        ControlCenterView panel = LauncherTestSupport.swipeDownToControlCenter(home.get());
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).clearBroadcastIntents();
        return panel;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    private List<String> stateChanges() {
        List<String> changes = new java.util.ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ((app.getPackageName() + ".state_change").equals(intent.getAction())) {
                changes.add(intent.getStringExtra("type") + " " + intent.getIntExtra("state", -1));
            }
        }
        return changes;
    }

    @Test
    public void switchesAndBoxesChangeTheSystemState() throws Exception {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        ControlCenterView panel = open();
        assertEquals("the panel can be seen as it enters", 1f, panel.getAlpha(), 0f);

        panel.findViewById(R.id.s).performClick();
        panel.findViewById(R.id.K).performClick();
        panel.findViewById(R.id.t).performClick();
        panel.doNotDisturbCheckBox.performClick();
        panel.autoBrightnessCheckBox.performClick();
        panel.findViewById(R.id.J).performClick();
        panel.vibrationCheckBox.performClick();
        idle();

        assertTrue(wifi.isWifiEnabled());
        assertEquals("the panel is told each new state for its tip: Wi-Fi on, Bluetooth on, rotation locked",
                List.of("wifi 1", "bluetooth 1", "lock 0"), stateChanges());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertTrue(Utils.ControlCenterPrefs.isNightModeEnabled(app));
        assertTrue(Utils.ControlCenterPrefs.isEyeProtection(app));
        assertTrue("the eye-protection filter shows over the screen",
                LauncherTestSupport.windows().size() > 0);
    }

    @Test
    public void airplaneAndDataTogglesAndALongPressGoToTheSystem() throws Exception {
        ControlCenterView panel = open();
        panel.findViewById(R.id.R).performClick();
        assertEquals("1", Settings.System.getString(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON));
        panel.findViewById(R.id.P).performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        panel.findViewById(R.id.s).performLongClick();
        assertEquals("a long press opens the toggle's system screen", Settings.ACTION_WIFI_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void barsSetBrightnessAndVolumesAndOpenTheirPages() throws Exception {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        ControlCenterView panel = open();

        View volumeBox = panel.findViewById(R.id.aI);
        drag(volumeBox, volumeBox.getHeight(), 0);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("the music page's media bar follows", 255, panel.systemVolumeSeekBar.getProgress());

        View brightnessBox = panel.findViewById(R.id.m);
        drag(brightnessBox, brightnessBox.getHeight(), brightnessBox.getHeight() / 2f);
        assertEquals(127, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));

        long t = SystemClock.uptimeMillis();
        volumeBox.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("a long press on the volume box opens the volume page", View.VISIBLE, panel.volumePageLayout.getVisibility());
        assertEquals(View.GONE, panel.mainPageLayout.getVisibility());

        View ringBar = panel.findViewById(R.id.aL);
        drag(ringBar, ringBar.getHeight(), 0);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));
        idle();
        assertEquals("the bars' VOLUME_CHANGE brings the volume box in line",
                255 * audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                panel.systemVolumeSeekBar.getProgress());

        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("back from a page returns to the main page", View.VISIBLE, panel.mainPageLayout.getVisibility());
        assertEquals(View.GONE, panel.volumePageLayout.getVisibility());
    }

    @Test
    public void closingSendsTheBroadcastOfItsMode() throws Exception {
        ControlCenterView panel = open();
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("in the launcher it asks the launcher to take it away",
                broadcasts().contains(app.getPackageName() + ".remove_control_center_panel"));

        LauncherTestSupport.settle();
        assertNull("and it does", home.get().mDragLayer.findViewById(com.model.s10.launcher.R.id.control_center_panel));

        LauncherTestSupport.swipeDownToControlCenter(home.get());
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertTrue("Home closes it", broadcasts().contains(app.getPackageName() + ".remove_control_center_panel"));

        // Its gear opens the control center settings, where the user switches it on everywhere (with
        // leave to draw over other apps): back on the desktop, the launcher starts its service.
        LauncherTestSupport.settle();
        LauncherTestSupport.switchOnTheControlCenterEverywhere(home);
        ControlCenterService service = LauncherTestSupport.controlCenterService();
        assertNotNull("in the foreground", shadowOf(service).getLastForegroundNotification());

        // A tap on its side button opens the panel in its own window, in the button's place; Back
        // asks the service to close it, and the button is back.
        View button = LauncherTestSupport.sideButton();
        ControlCenterView window = LauncherTestSupport.tapTheSideButton();
        assertEquals(View.INVISIBLE, button.getVisibility());
        shadowOf(app).clearBroadcastIntents();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("in its own window it asks the control center service",
                broadcasts().contains(app.getPackageName() + ".service_close_control_center"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("and it slides out of its window", LauncherTestSupport.windows().contains(window));
        assertEquals(View.VISIBLE, button.getVisibility());

        // The launcher's own panel hides the button while it shows.
        ControlCenterView own = LauncherTestSupport.swipeDownToControlCenter(home.get());
        assertEquals(View.INVISIBLE, button.getVisibility());
        own.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LauncherTestSupport.settle();
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void shortcutsFollowTheSavedChoice() throws Exception {
        // The launcher, as it starts, hands the device's apps to the application, which the panel offers.
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        LauncherTestSupport.install(notes, "Notes");
        String camera = "ComponentInfo{" + app.getPackageName() + "/controlCenterCamera}";
        String flash = "ComponentInfo{" + app.getPackageName() + "/controlCenterFlashLight}";
        Utils.ControlCenterPrefs.setSelectedControls(app, notes + ";" + camera + ";" + flash + ";");
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FLASH, true);
        ControlCenterView panel = open();

        assertEquals(View.VISIBLE, panel.findViewById(R.id.X).getVisibility());
        assertEquals("four or fewer fit in the first row", View.GONE, panel.findViewById(R.id.Y).getVisibility());
        assertNull("slot 4 is empty", ((android.widget.ImageView) panel.findViewById(R.id.f)).getDrawable());

        panel.findViewById(R.id.j).performClick();
        assertEquals(R.drawable.q, shadowOf(panel.findViewById(R.id.j).getBackground()).getCreatedFromResId());
        panel.findViewById(R.id.j).performClick();
        assertEquals("the flashlight slot shows the torch state", R.drawable.p,
                shadowOf(panel.findViewById(R.id.j).getBackground()).getCreatedFromResId());

        panel.findViewById(R.id.g).performClick();
        assertEquals(notes, shadowOf(app).getNextStartedActivity().getComponent());
        panel.findViewById(R.id.k).performClick();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(broadcasts().contains(app.getPackageName() + ".remove_control_center_panel"));

        Utils.ControlCenterPrefs.setSelectedControls(app, camera + ";" + flash + ";" + notes + ";"
                + "ComponentInfo{" + app.getPackageName() + "/controlCenterClock};"
                + "ComponentInfo{" + app.getPackageName() + "/controlCenterCalculator};");
        panel.refreshShortcuts();
        assertEquals("a fifth shortcut opens the second row", View.VISIBLE, panel.findViewById(R.id.Y).getVisibility());
        assertEquals(R.drawable.n, shadowOf(panel.findViewById(R.id.g).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.m, shadowOf(panel.findViewById(R.id.e).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theGearOpensTheControlCenterSettings() throws Exception {
        ControlCenterView panel = open();
        panel.findViewById(R.id.E).performClick();

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + "://launcher_setting", settings.getDataString());
        assertEquals("pref_control_center", settings.getStringExtra("extra_goto_key"));
        assertTrue(settings.getBooleanExtra("extra_is_control_setting", false));
        assertTrue(broadcasts().contains(app.getPackageName() + ".remove_control_center_panel"));
    }

    @Test
    public void doNotDisturbWithoutAccessAsksForIt() throws Exception {
        ControlCenterView panel = open();
        panel.doNotDisturbCheckBox.performClick();

        assertFalse(panel.doNotDisturbCheckBox.isChecked());
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void doNotDisturbTurnedOffLetsThePhoneRingAgain() throws Exception {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        ControlCenterView panel = open();
        panel.doNotDisturbCheckBox.performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        panel.doNotDisturbCheckBox.performClick();

        assertFalse(panel.doNotDisturbCheckBox.isChecked());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void eyeProtectionSwitchedInsideItsSchedulePausesItForToday() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_protection_start_time", "0:00").putString("pref_protection_end_time", "23:59").commit();
        ControlCenterView panel = open();
        panel.vibrationCheckBox.performClick();

        // the day is written on the preferences' own thread
        int day = 0;
        for (int tries = 0; tries < 100 && day == 0; tries++) {
            SystemClock.sleep(20);
            day = PreferenceManager.getDefaultSharedPreferences(app).getInt("pref_eye_protection_mode_regular_tag", 0);
        }
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.DATE), day);
    }

    private List<String> broadcasts() {
        List<String> actions = new java.util.ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }
}
