package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.model.s10.launcher.R;
import com.model.switchwidget.SettingSwitchActivity;
import com.weather.widget.WidgetWeatherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Issue 34, from the Launcher's start on the iOS model: its widgets put on the home screen from the
 * edit panel's widget tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
// Real text metrics: the weather cards shrink their text until it fits.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IosWidgetsTest {
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        LauncherTestSupport.startApp("launcher_model_ios");
        LauncherTestSupport.install(new ComponentName("com.example.notes", "com.example.notes.Main"), "Notes");
        LauncherTestSupport.setUpHome();
        controller = LauncherTestSupport.startHome();
        launcher = controller.get();
        launcher.showWidgetsView(false);
        LauncherTestSupport.settle();
    }

    @After
    public void tearDown() {
        LauncherTestSupport.tearDownHome(controller);
    }

    /** A tap on the widget tab's entry of the launcher's widget with that id, on a new page; the widget placed. */
    private View place(int appWidgetId) throws InterruptedException {
        launcher.mWorkspace.addEmptyScreenBeforeSpecialScreen();
        LauncherTestSupport.settle();
        LauncherTestSupport.panelEntry(launcher, appWidgetId).performClick();
        LauncherTestSupport.settle();
        for (CellLayout layout : launcher.mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                Object tag = items.getChildAt(i).getTag();
                if (tag instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) tag).appWidgetId == appWidgetId) {
                    return items.getChildAt(i);
                }
            }
        }
        throw new AssertionError("widget " + appWidgetId + " not placed");
    }

    /** A tap at the middle of the view, given to the widget it lies in as the screen would. */
    private static void tapWithin(View widget, View target) {
        Rect rect = new Rect(0, 0, target.getWidth(), target.getHeight());
        ((ViewGroup) widget).offsetDescendantRectToMyCoords(target, rect);
        long t = SystemClock.uptimeMillis();
        widget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0));
        widget.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 3: the switch widget 8100 shows its four toggles as a 2x2 grid inside it, each one there to tap. */
    @Test
    public void theSwitchWidgetsFourTogglesLieInsideIt() throws Exception {
        View widget = place(8100);
        launcher.onBackPressed();
        LauncherTestSupport.settle();

        Rect bounds = new Rect();
        assertTrue(widget.getGlobalVisibleRect(bounds));
        for (int id : new int[]{R.id.switch_wifi, R.id.switch_vibrate, R.id.switch_brightness, R.id.switch_more}) {
            Rect toggle = new Rect();
            View view = widget.findViewById(id);
            assertTrue("toggle " + view + " shows", view.getGlobalVisibleRect(toggle));
            assertTrue(toggle.width() > 0 && toggle.width() == view.getWidth() && toggle.height() == view.getHeight());
            assertTrue(bounds.contains(toggle));
        }
        shadowOf(launcher).clearNextStartedActivities();
        tapWithin(widget, widget.findViewById(R.id.switch_more));
        assertEquals(SettingSwitchActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 4: the widget tab, its pages filled, lists each widget once. */
    @Test
    public void theWidgetTabListsEachWidgetOnce() {
        EditModePagedView panel = launcher.mEditModePagedView;
        for (int page = 0; page < panel.getChildCount(); page++) {
            panel.syncPageItems(page, true);
        }
        List<Integer> ids = new ArrayList<>();
        for (PagedViewWidget entry : LauncherTestSupport.views(panel, PagedViewWidget.class)) {
            ids.add(((PendingAddKKWidgetInfo) entry.getTag()).info.appWidgetId);
        }
        assertTrue(ids.containsAll(Arrays.asList(-1000, -1001, -1002, 8096, 8097, 8098, 8099, 8100, 8101, 8102)));
        assertEquals(ids.toString(), new HashSet<>(ids).size(), ids.size());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main thread until the work of other threads makes the condition true. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A tap on the weather widget's card opens the place picker, where the user names the place and taps OK. */
    private WidgetWeatherActivity pick(View widget, int card, String place) {
        shadowOf(launcher).clearNextStartedActivities();
        widget.findViewById(card).performClick();
        WidgetWeatherActivity picker = Robolectric.buildActivity(WidgetWeatherActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ((EditText) picker.findViewById(R.id.weather_location_input)).setText(place);
        picker.findViewById(R.id.weather_location_ok).performClick();
        return picker;
    }

    /** Job 5: the place chosen from one weather widget shows on every weather widget of the home screen. */
    @Test
    public void everyWeatherWidgetShowsThePlaceChosen() throws Exception {
        StandInServer server = StandInServer.start("query.yahooapis.com");
        try {
            View now = place(8097);
            View wide = place(8098);
            View bar = place(8094);
            assertEquals("Tap to set your location", text(wide, R.id.weather_location));

            WidgetWeatherActivity picker = pick(now, R.id.widget_container, "Lisbon");
            waitFor(picker::isFinishing);
            for (View widget : new View[]{now, wide, bar}) {
                assertEquals("Lisbon", text(widget, R.id.weather_location));
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Jobs 5 and 6: the weather service answers the place asked; a place it doesn't know leaves the
     * chosen place and its forecast as they were, and the picker says so.
     */
    @Test
    public void theWeatherIsThatOfThePlaceAskedAndAnUnknownPlaceKeepsIt() throws Exception {
        StandInServer server = StandInServer.start("query.yahooapis.com");
        try {
            View wide = place(8098);
            WidgetWeatherActivity picker = pick(wide, R.id.widget_container, "Paris");
            waitFor(picker::isFinishing);
            assertEquals("Paris", text(wide, R.id.weather_location));
            assertEquals("41°", text(wide, R.id.temperature));

            WidgetWeatherActivity unknown = pick(wide, R.id.widget_container, "Atlantis");
            waitFor(() -> "No weather found for this place".equals(text(unknown.findViewById(android.R.id.content), R.id.weather_location_status)));
            assertFalse(unknown.isFinishing());
            assertEquals("Paris", text(wide, R.id.weather_location));
            assertEquals("41°", text(wide, R.id.temperature));
            // the picker, opened again, holds the place kept
            shadowOf(launcher).clearNextStartedActivities();
            wide.findViewById(R.id.widget_container).performClick();
            WidgetWeatherActivity again = Robolectric.buildActivity(WidgetWeatherActivity.class,
                    shadowOf(launcher).getNextStartedActivity()).setup().get();
            assertEquals("Paris", text(again.findViewById(android.R.id.content), R.id.weather_location_input));
        } finally {
            server.stop();
        }
    }
}
