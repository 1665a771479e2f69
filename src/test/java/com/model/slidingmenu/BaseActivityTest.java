package com.model.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherTestSupport;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.slidingmenu.lib.SlidingMenu;
import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The sidebar of the home screen (the Launcher, a BaseActivity), from the Launcher's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
public class BaseActivityTest {
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");

    private ActivityController<Launcher> controller;

    @Before
    public void setUp() {
        LauncherTestSupport.install(NOTES, "Notes");
        LauncherTestSupport.setUpHome();
    }

    @After
    public void tearDown() {
        LauncherTestSupport.tearDownHome(controller);
    }

    private Launcher start() throws InterruptedException {
        controller = LauncherTestSupport.startHome();
        return controller.get();
    }

    /** A finger drawn across the screen from fromX to toX in a tenth of a second, then the menu left to settle. */
    private static void swipe(Launcher activity, float fromX, float toX) {
        View decor = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        float y = 300;
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int left(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    @Test
    public void aSwipeFromTheEdgeOrToggleOpensTheSidebarAndBackOrASwipeBackClosesIt() throws Exception {
        Launcher activity = start();
        SlidingMenu menu = activity.getSlidingMenu();
        View sidebar = activity.findViewById(R.id.menu_frame);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.menu_frame) instanceof SidebarFragment);
        assertFalse(menu.isMenuShowing());
        assertTrue(SettingData.getIsShowSiderbarGuide(activity));

        swipe(activity, 5, 300);
        assertTrue(menu.isMenuShowing());
        // The sidebar fills the screen and the home screen has moved out of it.
        assertEquals(0, left(sidebar));
        assertEquals(400, sidebar.getWidth());
        // The listeners: the open ends the guide, and the background followed the menu in.
        assertFalse(SettingData.getIsShowSiderbarGuide(activity));
        assertEquals(255, activity.mBackgroundAlpha);

        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        settle();
        assertFalse(menu.isMenuShowing());
        assertTrue(left(sidebar) < 0);
        assertEquals(0, activity.mBackgroundAlpha);

        menu.toggle();
        settle();
        assertTrue(menu.isMenuShowing());
        // Once open, a swipe back anywhere on the sidebar closes it.
        swipe(activity, 300, 20);
        assertFalse(menu.isMenuShowing());

        // The menu stays open across re-creation.
        menu.toggle();
        settle();
        controller.recreate();
        settle();
        assertTrue(controller.get().getSlidingMenu().isMenuShowing());
    }

    @Test
    public void theMenuOpensOnlyFromTheEdgeWhileSlidingIsOnAndShowsTheHomeScreenBesideItWhenNotFullScreen() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_sidebar_style", "not full screen").commit();
        Launcher activity = start();
        SlidingMenu menu = activity.getSlidingMenu();

        // Beyond the edge margin a swipe is the home screen's.
        swipe(activity, 100, 390);
        assertFalse(menu.isMenuShowing());

        // Open, 60dp of the home screen stays in sight beside the sidebar; a tap there closes it.
        swipe(activity, 5, 300);
        assertTrue(menu.isMenuShowing());
        View sidebar = activity.findViewById(R.id.menu_frame);
        assertEquals(340, sidebar.getWidth());
        assertEquals(0, left(sidebar));
        assertEquals(340 * 255 / 400, activity.mBackgroundAlpha);
        swipe(activity, 370, 370);
        assertFalse(menu.isMenuShowing());

        // With the sidebar turned off there is no menu to open.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("pref_desktop_enable_side_bar", false).commit();
        controller.pause().stop().destroy();
        LauncherAppState.getInstance().onTerminate();
        Launcher plain = start();
        assertEquals(null, plain.getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        swipe(plain, 5, 300);
        assertFalse(plain.getSlidingMenu().isMenuShowing());
        plain.getSlidingMenu().showMenu(false);
        assertEquals(0, plain.findViewById(R.id.menu_frame).getWidth());
    }
}
