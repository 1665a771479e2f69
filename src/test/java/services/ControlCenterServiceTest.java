package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherSetting;
import com.model.s.launcher.LauncherTestSupport;
import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import settings.ControlCenterButtonSetting;

/**
 * The floating control center's service: the button settings on the button of the service the
 * launcher starts (its side button's panel, closing and hiding: ControlCenterViewTest), and, with
 * touch-to-open switched off there, the swipe that opens the panel; switched off there, the service ends.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterServiceTest {
    private ActivityController<Launcher> home;

    @After
    public void tearDown() {
        if (home != null) {
            LauncherTestSupport.tearDownHome(home);
        }
    }

    /** No app has notification access (androidx keeps the last list it read until the setting changes). */
    private static void noNotificationAccess(Application app) {
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void theButtonSettingsMoveTheRunningButton() throws Exception {
        // The iOS model, its guide left, and the floating control center switched on in its settings.
        Application app = LauncherTestSupport.startApp("launcher_model_ios");
        noNotificationAccess(app);
        LauncherTestSupport.setUpHome();
        home = LauncherTestSupport.startHome();
        home.get().mTeachView.findViewById(R.id.teaching_exit).performClick();
        LauncherTestSupport.settle();
        LauncherTestSupport.chooseTheControlCenterForTheSwipeDown(home.get());
        LauncherTestSupport.switchOnTheControlCenterEverywhere(home);
        ControlCenterService service = LauncherTestSupport.controlCenterService();
        View button = LauncherTestSupport.sideButton();
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((WindowManager.LayoutParams) button.getLayoutParams()).gravity);

        // The panel's gear, then Control center > Button: the button settings, bound to the running service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ControlCenterService.class),
                service.onBind(new Intent()));
        LauncherTestSupport.tapTheSideButton().findViewById(com.welrovan.controlcenter.R.id.E).performClick();
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class, shadowOf(app).getNextStartedActivity()).setup().get();
        LauncherTestSupport.tap(LauncherTestSupport.category(setting, "pref_control_center"), "pref_control_center_button");
        ControlCenterButtonSetting settings = LauncherTestSupport.open(ControlCenterButtonSetting.class,
                shadowOf(setting).getNextStartedActivity());

        ((SeekBar) settings.findViewById(R.id.controlcenter_button_y)).setProgress(0);
        settings.findViewById(R.id.controlcenter_button_left).performClick();

        assertEquals(0, Utils.ControlCenterPrefs.getButtonYProgress(app));
        assertTrue(Utils.ControlCenterPrefs.isButtonLeft(app));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        assertEquals(0, params.y);
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);

        // "Tap the button to open" unticked in the same settings: a tap on the button (on the left
        // now) leaves the panel shut, a swipe from it towards the middle opens it.
        LauncherTestSupport.tap(LauncherTestSupport.category(setting, "pref_control_center"), "pref_enable_touch_to_open");
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a tap does nothing", LauncherTestSupport.floatingPanel());
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 205, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("a swipe from the left edge towards the middle opens it", LauncherTestSupport.floatingPanel());

        // With the panel open, the switch turned off there stops the service, whose button and panel
        // leave the screen as the system ends it; switched on again, the button is back.
        LauncherTestSupport.tap(LauncherTestSupport.category(setting, "pref_control_center"), "pref_enable_control_center");
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals("the switch stops the service", ControlCenterService.class.getName(),
                stopped == null ? null : stopped.getComponent().getClassName());
        service.onDestroy();
        assertNull("the button leaves", LauncherTestSupport.sideButton());
        assertNull("the panel leaves", LauncherTestSupport.floatingPanel());
        LauncherTestSupport.switchOnTheControlCenterEverywhere(home);
        LauncherTestSupport.controlCenterService();
        assertNotNull("the button is back", LauncherTestSupport.sideButton());
    }
}
