package com.model.notificationtoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.example.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/**
 * The strip at the top of the screen, as the notification-center setting starts its service:
 * pulling down on the left opens the notification center, in the middle the search, on the right
 * the control center.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayServiceTest {
    private Application app;
    private ServiceController<OverlayService> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_enable_notification_center", true)
                .putBoolean("pref_launcher_control_center", true).commit();
        controller = Robolectric.buildService(OverlayService.class, new Intent(app, OverlayService.class))
                .create().startCommand(0, 1);
        // the strip and the panels are put in their windows a little later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** Pulls down on the strip at a fifth of its width. */
    private void pullDown(int fifth) {
        View strip = OverlayService.instance.touchStrip;
        assertNotNull(strip.getParent());
        float x = strip.getWidth() * (fifth + 0.5f) / 5;
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 400, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 1600, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 1600, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theStripOpensTheNotificationCenterSearchOrControlCenterByWhereItIsPulled() {
        NotificationCenterView center = OverlayService.instance.notificationCenter;
        assertTrue("the notification center waits above the screen", center.getTranslationY() < 0);
        pullDown(0);
        assertEquals(View.VISIBLE, center.getVisibility());
        assertEquals(0f, center.getTranslationY(), 0.5f);
        center.setExpanded(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        shadowOf(app).clearNextStartedActivities();
        pullDown(2);
        assertEquals(new ComponentName(app, SearchActivity.class), shadowOf(app).getNextStartedActivity().getComponent());

        pullDown(4);
        assertEquals(View.VISIBLE, OverlayService.instance.controlCenter.getVisibility());
        assertEquals(0f, OverlayService.instance.controlCenter.getTranslationY(), 0.5f);
    }
}
