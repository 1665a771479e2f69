package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.model.s10.launcher.R;
import com.welrovan.controlcenter.ControlCenterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import settings.ControlCenterButtonSetting;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<View> windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return new ArrayList<>(windowManager.getViews());
    }

    private View button() {
        for (View view : windows()) {
            if (!(view instanceof ControlCenterView)) {
                return view;
            }
        }
        return null;
    }

    private ControlCenterView panel() {
        for (View view : windows()) {
            if (view instanceof ControlCenterView) {
                return (ControlCenterView) view;
            }
        }
        return null;
    }

    /** As Launcher$5 does: bind, then put the service in the foreground and bring its button forward. */
    private ControlCenterService start() {
        // no notification access (androidx keeps the last list it read until the setting changes)
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        ServiceController<ControlCenterService> controller = Robolectric.buildService(ControlCenterService.class).create();
        ControlCenterService service = ((ControlCenterService.ControlCenterBinder) controller.get().onBind(new Intent())).getService();
        service.startForeground(1, service.getNotification());
        service.forward();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void itsSideButtonOpensThePanelInItsOwnWindow() {
        ControlCenterService service = start();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        View button = button();
        assertNotNull("the side button shows", button);
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((WindowManager.LayoutParams) button.getLayoutParams()).gravity);

        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull("a tap opens the panel", panel());
        assertEquals(View.INVISIBLE, button.getVisibility());

        app.sendBroadcast(new Intent(app.getPackageName() + ".service_close_control_center"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("closing slides it out of its window", null, panel());
        assertEquals(View.VISIBLE, button.getVisibility());

        app.sendBroadcast(new Intent(app.getPackageName() + ".hide_control_center_button"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hidden while the launcher shows its own panel", View.INVISIBLE, button.getVisibility());
    }

    @Test
    public void withTouchToOpenOffItOpensOnASwipeInward() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_touch_to_open", false).commit();
        start();
        View button = button();
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a tap does nothing", null, panel());

        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 300, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("a swipe from the right edge towards the middle opens it", panel());
    }

    @Test
    public void theButtonSettingsMoveTheRunningButton() {
        ControlCenterService service = start();
        View button = button();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ControlCenterService.class),
                service.onBind(new Intent()));
        ControlCenterButtonSetting settings = Robolectric.buildActivity(ControlCenterButtonSetting.class,
                new Intent(app, ControlCenterButtonSetting.class).putExtra("isDark", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((SeekBar) settings.findViewById(R.id.controlcenter_button_y)).setProgress(0);
        settings.findViewById(R.id.controlcenter_button_left).performClick();

        assertEquals(0, Utils.ControlCenterPrefs.getButtonYProgress(app));
        assertTrue(Utils.ControlCenterPrefs.isButtonLeft(app));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        assertEquals(0, params.y);
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
    }
}
