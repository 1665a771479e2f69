package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.category;
import static com.model.s.launcher.LauncherTestSupport.chooseTheControlCenterForTheSwipeDown;
import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.open;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.settle;
import static com.model.s.launcher.LauncherTestSupport.startApp;
import static com.model.s.launcher.LauncherTestSupport.startHome;
import static com.model.s.launcher.LauncherTestSupport.swipeDownToControlCenter;
import static com.model.s.launcher.LauncherTestSupport.tap;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.search.SearchActivity;
import com.model.notificationtoolbar.NotificationCenterView;
import com.model.notificationtoolbar.OverlayService;
import com.model.s10.launcher.R;
import com.welrovan.controlcenter.ControlCenterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/**
 * The control center of the iOS model as the launcher shows it: in its drag layer (the
 * swipe-down gesture, action 16, or the open_control_center broadcast), and pulled down from the
 * notification center's strip (OverlayService).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ControlCenterFixesTest {
    private LauncherApplication app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void setUp() throws InterruptedException {
        app = startApp("launcher_model_ios");
        install(new ComponentName("com.example.notes", "com.example.notes.Main"), "Notes");
        setUpHome();
        controller = startHome();
        launcher = controller.get();
        // The iOS model starts with its walk through the gestures: the user leaves it.
        launcher.mTeachView.findViewById(R.id.teaching_exit).performClick();
        settle();
    }

    @After
    public void tearDown() {
        tearDownHome(controller);
    }

    @Test
    public void aSecondOpenWhileThePanelStaysReopensItWithLiveSwitches() throws Exception {
        chooseTheControlCenterForTheSwipeDown(launcher);
        swipeDownToControlCenter(launcher);
        // The panel is still in the drag layer (as after its screenshot shortcut) when it is opened again.
        launcher.sendBroadcast(new Intent(launcher.getPackageName() + ".open_control_center"));
        settle();
        ControlCenterView panel = (ControlCenterView) launcher.mDragLayer.findViewById(R.id.control_center_panel);
        assertTrue(panel.isShown());
        // Auto-rotate switched elsewhere: the panel's rotation switch follows.
        ImageView rotation = panel.findViewById(com.welrovan.controlcenter.R.id.t);
        Settings.System.putInt(app.getContentResolver(), "accelerometer_rotation", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.switch_auto_rotate_off, shadowOf(rotation.getDrawable()).getCreatedFromResId());
        Settings.System.putInt(app.getContentResolver(), "accelerometer_rotation", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.switch_auto_rotate_on, shadowOf(rotation.getDrawable()).getCreatedFromResId());
    }

    /**
     * Robolectric's app ops keep the mode a test sets but answer the hidden checkOp(int, ...), which the
     * control center asks about the draw-over-apps permission, from no app ops service: this one answers it
     * with the mode set.
     */
    @Implements(AppOpsManager.class)
    public static class ShadowAppOps extends ShadowAppOpsManager {
        @Implementation
        protected int checkOp(int op, int uid, String packageName) {
            return checkOpNoThrow(op, uid, packageName);
        }
    }

    @Test
    @Config(shadows = ShadowAppOps.class)
    public void theEyeProtectionNoticeWithoutTheOverlayPermissionClosesOnCancel() throws Exception {
        // A Meizu phone that refuses this app the draw-over-apps permission (app op 24).
        ShadowBuild.setBrand("Meizu");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(24, android.os.Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_IGNORED);
        chooseTheControlCenterForTheSwipeDown(launcher);
        ControlCenterView panel = swipeDownToControlCenter(launcher);
        panel.findViewById(com.welrovan.controlcenter.R.id.L).performClick();

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue("eye protection asks for the permission", notice.isShowing());
        for (Button button : LauncherTestSupport.views(notice.getWindow().getDecorView(), Button.class)) {
            if (app.getString(com.welrovan.controlcenter.R.string.j).contentEquals(button.getText())) {
                button.performClick();
            }
        }
        assertFalse("Cancel closes the notice", notice.isShowing());
    }

    @Test
    public void theNotificationCentersPanelWaitsForThePullOfTheStripsRightPart() throws Exception {
        // The user switches the control center on the launcher on, then the notification center.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).clearStartedServices();
        LauncherSetting.startLauncherSetting(launcher);
        LauncherSetting setting = open(LauncherSetting.class, shadowOf(launcher).getNextStartedActivity());
        tap(category(setting, "pref_control_center"), "pref_launcher_control_center");
        tap(category(setting, "pref_notification_center"), "pref_enable_notification_center");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OverlayService.class.getName(), started.getComponent().getClassName());
        assertNotNull("the system knows the service", app.getPackageManager().resolveService(started, 0));
        OverlayService service = Robolectric.buildService(OverlayService.class, started).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ControlCenterView panel = service.controlCenter;
        assertNotNull(panel);
        assertTrue("the panel's window is there", panel.isAttachedToWindow());
        assertFalse("out of sight before any pull", panel.isShown());

        // A pull down the strip's left part opens the notification center, one down its middle starts search; both
        // leave the panel out of sight.
        View strip = service.touchStrip;
        NotificationCenterView center = service.notificationCenter;
        assertTrue("the notification center waits above the screen", center.getTranslationY() < 0);
        shadowOf(app).clearNextStartedActivities();
        for (float other : new float[]{strip.getWidth() * 0.1f, strip.getWidth() * 0.5f}) {
            long t = SystemClock.uptimeMillis();
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, other, 5, 0));
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, other, 1005, 0));
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, other, 1005, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse("a pull on another part leaves it out of sight", panel.isShown());
            if (other < strip.getWidth() * 0.2f) {
                assertEquals(View.VISIBLE, center.getVisibility());
                assertEquals("the notification center is down", 0f, center.getTranslationY(), 0.5f);
                center.setExpanded(false);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            } else {
                assertEquals(new ComponentName(app, SearchActivity.class), shadowOf(app).getNextStartedActivity().getComponent());
            }
        }

        // A pull down the strip's right part, and again after the close.
        float x = strip.getWidth() * 0.9f;
        for (int pull = 1; pull <= 2; pull++) {
            long t = SystemClock.uptimeMillis();
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
            for (int step = 1; step <= 10; step++) {
                strip.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, 5 + step * 100, 0));
                assertTrue("it shows as it is pulled, pull " + pull, panel.isShown());
            }
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 1005, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(panel.isShown());
            assertEquals("open", 0f, panel.getTranslationY(), 0f);

            // Back closes it, and so does a drag up, which it follows: it leaves.
            if (pull == 1) {
                panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else {
                panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_DOWN, 5, 500, 0));
                panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 350, MotionEvent.ACTION_MOVE, 5, 300, 0));
                assertEquals("the pulled-down panel follows the finger up", -200f, panel.getTranslationY(), 0.5f);
                panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 5, 300, 0));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(panel.isShown());
        }
    }
}
