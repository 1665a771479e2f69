package com.model.sidebar;

import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.LauncherService;
import com.model.s.launcher.data.DrawerSortByFavoriteManager;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;
import com.model.sidebar.ui.SidebarPanel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The sidebar everywhere. The app starts with the drag handle switched on and the
 * overlay permission held, so its start asks LauncherService for the sidebar (ACTION_SIDEBAR, 300); the
 * edge handle then opens the panel of recent apps over any app, and RecentsReceiver's actions show,
 * hide and toggle it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SidebarEverywhereTest {
    private static final String TOUCHER = "com.model.s10.launcher.toucher.";
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");

    private ServiceController<LauncherService> service;

    @After
    public void tearDown() {
        LauncherAppState.getInstance().onTerminate();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<View> windows(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) shadowOf(wm)).getViews();
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The panel, when a window shows it. */
    private static View panelIn(Context context) {
        for (View window : windows(context)) {
            View panel = find(window, SidebarPanel.class);
            if (panel != null) {
                return panel;
            }
        }
        return null;
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void theAppsStartBringsTheHandleWhichOpensTheRecentAppsOverAnyApp() throws Exception {
        // The app as a user who switched the handle on, with the overlay permission, starts it.
        ShadowSettings.setCanDrawOverlays(true);
        LauncherApplication app = startApp("launcher_model_s10", "drag_handle_enable");
        install(NOTES, "Notes");
        // The user opened Notes from the drawer before: it is a recent app.
        DrawerSortByFavoriteManager.getInstance(app).insertOrUpdate(NOTES);

        // The app's start asked for the sidebar.
        CountDownLatch worker = new CountDownLatch(1);
        LauncherApplication.post(worker::countDown);
        assertTrue(worker.await(10, TimeUnit.SECONDS));
        Intent sidebar = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if ("com.model.s10.launcher.LauncherService.ACTION_SIDEBAR".equals(started.getAction())) {
                sidebar = started;
            }
        }
        assertNotNull(sidebar);
        assertEquals(300, sidebar.getFlags());
        service = Robolectric.buildService(LauncherService.class, sidebar).create().startCommand(0, 1);
        idle();

        // The handle is at the edge.
        List<View> windows = windows(app);
        assertEquals(1, windows.size());
        View handle = windows.get(0);

        // Its first tap explains it, and opens the sidebar with the recent apps.
        tap(handle);
        idle();
        assertEquals(SidebarEverywhereHandleOnclickDialog.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        windows = windows(app);
        assertEquals(1, windows.size());
        View panelWindow = windows.get(0);
        SidebarPanel panel = (SidebarPanel) find(panelWindow, SidebarPanel.class);
        assertNotNull(panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        TextView label = (TextView) find(panel, TextView.class);
        assertEquals("Notes", label.getText().toString());

        // A recent app starts, and the sidebar slides away for the handle.
        ((View) label.getParent()).performClick();
        idle();
        assertEquals(NOTES, shadowOf(app).getNextStartedActivity().getComponent());
        windows = windows(app);
        assertEquals(1, windows.size());
        assertNull(find(windows.get(0), SidebarPanel.class));

        // "Got it" ends the hint for good.
        org.robolectric.android.controller.ActivityController<SidebarEverywhereHandleOnclickDialog> hint =
                Robolectric.buildActivity(SidebarEverywhereHandleOnclickDialog.class).setup();
        hint.get().findViewById(R.id.everywhere_handle_onclick_got_it).performClick();
        assertTrue(hint.get().isFinishing());
        assertFalse(SettingData.getSidebarEverywhereHandleOnclickFirst(app));
        hint.pause().stop().destroy();

        // RecentsReceiver: toggle opens and closes it, show and hide too; the handle hides on demand.
        app.sendBroadcast(new Intent(TOUCHER + "ACTION_TOGGLE_OVERLAY"));
        idle();
        assertNotNull(panelIn(app));
        app.sendBroadcast(new Intent(TOUCHER + "ACTION_TOGGLE_OVERLAY"));
        idle();
        assertNull(panelIn(app));
        app.sendBroadcast(new Intent(TOUCHER + "ACTION_SHOW_OVERLAY"));
        idle();
        assertNotNull(panelIn(app));
        app.sendBroadcast(new Intent(TOUCHER + "ACTION_HIDE_OVERLAY"));
        idle();
        app.sendBroadcast(new Intent(TOUCHER + "ACTION_HANDLE_HIDE"));
        idle();
        assertEquals(0, windows(app).size());
        app.sendBroadcast(new Intent(TOUCHER + "ACTION_HANDLE_SHOW"));
        idle();
        assertEquals(1, windows(app).size());

        // Tapping the handle now opens the sidebar without the hint.
        tap(windows(app).get(0));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(panelIn(app));

        // The sidebar is switched off (301): all goes.
        service.get().onStartCommand(new Intent(sidebar).setFlags(301), 0, 2);
        idle();
        assertEquals(0, windows(app).size());
    }
}
