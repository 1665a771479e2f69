package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.category;
import static com.model.s.launcher.LauncherTestSupport.homeIcon;
import static com.model.s.launcher.LauncherTestSupport.homeIntent;
import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.settleModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home pages from the launcher's start: the stored items on their pages and in the dock, a
 * tap that starts an app, empty screens stripped, screens added and deleted in overview mode,
 * and the desktop gestures (drag and drop: WorkspaceDragAndDropTest).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceTest {
    private static final ComponentName DIALER = new ComponentName("com.example.dialer", "com.example.dialer.Main");
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");
    private static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.Main");
    private static final ComponentName CLOCK = new ComponentName("com.example.clock", "com.example.clock.Main");

    private Application app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    private Workspace workspace;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The dialer handles DIAL, so the default dock takes it; the clock goes to the system folder.
        install(DIALER, "Phone", new IntentFilter(Intent.ACTION_DIAL));
        install(NOTES, "Notes");
        install(MAPS, "Maps");
        install(CLOCK, "Clock", true, 0);
        setUpHome();
    }

    @After
    public void tearDown() {
        LauncherAppState.getInstance().onTerminate();
    }

    /** The launcher as the system starts it: the HOME intent. */
    private void start() throws InterruptedException {
        controller = Robolectric.buildActivity(Launcher.class, homeIntent()).setup();
        launcher = controller.get();
        settleModel();
        workspace = launcher.mWorkspace;
    }

    private void setGesture(String key, String action) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, action).commit();
    }

    private List<Long> storedScreens() {
        ArrayList<Long> ids = new ArrayList<>();
        Cursor c = app.getContentResolver().query(LauncherSettings.WorkspaceScreens.CONTENT_URI, null, null, null,
                "screenRank");
        while (c.moveToNext()) {
            ids.add(c.getLong(c.getColumnIndexOrThrow("_id")));
        }
        c.close();
        return ids;
    }

    /** The window point at the centre of a cell of the page. */
    private static int[] cellCenter(CellLayout page, int cellX, int cellY) {
        int[] loc = new int[2];
        page.getShortcutsAndWidgets().getLocationInWindow(loc);
        int w = page.getShortcutsAndWidgets().getWidth() / page.getCountX();
        int h = page.getShortcutsAndWidgets().getHeight() / page.getCountY();
        return new int[] {loc[0] + cellX * w + w / 2, loc[1] + cellY * h + h / 2};
    }

    private void touch(long downTime, long time, int action, int[] point) {
        MotionEvent ev = MotionEvent.obtain(downTime, time, action, point[0], point[1], 0);
        launcher.getWindow().getDecorView().dispatchTouchEvent(ev);
        ev.recycle();
    }

    private void twoFingers(long downTime, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, props, coords,
                0, 0, 1f, 1f, 0, 0, 0, 0);
        launcher.getWindow().getDecorView().dispatchTouchEvent(ev);
        ev.recycle();
    }

    @Test
    public void thePagesHoldTheStoredItemsAndTheDockItsApps() throws Exception {
        start();

        assertEquals(1, workspace.getChildCount());
        CellLayout page = workspace.getScreenWithId(0);
        // The default desktop: the system folder first, then the other apps by name.
        assertTrue(page.getShortcutsAndWidgets().getChildAt(0, 0) instanceof FolderIcon);
        assertSame(homeIcon(launcher, MAPS), page.getShortcutsAndWidgets().getChildAt(1, 0));
        assertSame(homeIcon(launcher, NOTES), page.getShortcutsAndWidgets().getChildAt(2, 0));
        assertTrue(launcher.isHotseatLayout(workspace.getParentCellLayoutForView(homeIcon(launcher, DIALER))));
    }

    @Test
    public void tappingAnIconOnAPageOrInTheDockStartsItsApp() throws Exception {
        start();

        homeIcon(launcher, MAPS).performClick();
        assertEquals(MAPS, shadowOf(launcher).getNextStartedActivity().getComponent());
        homeIcon(launcher, DIALER).performClick();
        assertEquals(DIALER, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void theDockIconsShowTheirLabelsExactlyWhenTheSettingSays() throws Exception {
        start();
        assertEquals(Color.TRANSPARENT, ((BubbleTextView) homeIcon(launcher, DIALER)).getCurrentTextColor());
        assertNotEquals(Color.TRANSPARENT, ((BubbleTextView) homeIcon(launcher, MAPS)).getCurrentTextColor());

        // Settings > Dock > Dock icon labels, on: the launcher shows them once restarted.
        switchInTheDockSettingsThenRestart(openSettings(), "pref_dock_show_label");
        assertNotEquals(Color.TRANSPARENT, ((BubbleTextView) homeIcon(launcher, DIALER)).getCurrentTextColor());
    }

    @Test
    public void screensLeftEmptyAreStrippedAndTheOrderStored() throws Exception {
        start();
        workspace.addEmptyScreenBeforeSpecialScreen();
        workspace.addEmptyScreenBeforeSpecialScreen();
        settleModel();
        assertEquals(List.of(0L, 1L, 2L), storedScreens());

        workspace.stripEmptyScreens();
        settleModel();

        assertEquals(1, workspace.getChildCount());
        assertEquals(0L, workspace.getScreenIdForPageIndex(0));
        assertEquals(List.of(0L), storedScreens());
    }

    @Test
    public void overviewModeAddsAndDeletesScreens() throws Exception {
        start();
        workspace.enterOverviewMode(false);
        assertTrue(workspace.isInOverviewMode());

        // The page after the screens adds one before itself.
        workspace.getChildAt(workspace.getChildCount() - 1).performClick();
        settleModel();
        long added = workspace.getScreenIdForPageIndex(1);
        assertEquals(List.of(0L, added), storedScreens());

        // A deleted screen takes its items with it.
        workspace.deleteScreen(0);
        settleModel();
        assertEquals(List.of(added), storedScreens());
        Cursor c = app.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, "screen=0 AND container=-100",
                null, null);
        assertEquals(0, c.getCount());
        c.close();

        workspace.exitOverviewMode(false);
        assertFalse(workspace.isInOverviewMode());
        assertEquals(1, workspace.getChildCount());
    }

    /** A tap at the middle of the view, through the window; the edit-mode buttons act a moment later. */
    private void tap(View view) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        int[] middle = {loc[0] + view.getWidth() / 2, loc[1] + view.getHeight() / 2};
        long t = SystemClock.uptimeMillis();
        touch(t, t, MotionEvent.ACTION_DOWN, middle);
        touch(t, t + 10, MotionEvent.ACTION_UP, middle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.SCALE_ANIMATION_DELAYED + 300));
    }

    /** A long-press on an empty spot of the first page: edit (overview) mode, with its panel's buttons. */
    private void longPressAnEmptySpot() throws InterruptedException {
        int[] empty = cellCenter(workspace.getScreenWithId(0), 3, 3);
        long t = SystemClock.uptimeMillis();
        touch(t, t, MotionEvent.ACTION_DOWN, empty);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, empty);
        settleModel();
        assertTrue(workspace.isInOverviewMode());
        assertTrue(launcher.mOverviewPanel.isShown());
        // The dock, where the buttons are, makes way for them.
        assertFalse(launcher.getHotseat().isShown());
    }

    /** Back out of edit mode: its panel goes and the dock is back. */
    private void back() {
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(workspace.isInOverviewMode());
        assertFalse(launcher.mOverviewPanel.isShown());
        assertTrue(launcher.getHotseat().isShown());
    }

    /** Edit mode's settings button: the launcher's settings, and back to the desktop. */
    private LauncherSetting openSettings() throws InterruptedException {
        longPressAnEmptySpot();
        tap(launcher.findViewById(R.id.settings_button));
        LauncherSetting setting = LauncherTestSupport.open(LauncherSetting.class, shadowOf(launcher).getNextStartedActivity());
        back();
        return setting;
    }

    /**
     * The box of Settings > Dock ticked or unticked, then More > Restart launcher: the launcher's
     * process ends, and the system starts it again.
     */
    private void switchInTheDockSettingsThenRestart(LauncherSetting setting, String key) throws InterruptedException {
        LauncherTestSupport.tap(category(setting, "dock"), key);
        LauncherTestSupport.tap(category(setting, "more"), "pref_more_restart_kk_launcher");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        LauncherTestSupport.tearDownHome(controller);
        start();
    }

    @Test
    public void editModesPanelShowsItsButtonsWhichOpenTheirTabsAndScreens() throws Exception {
        start();
        longPressAnEmptySpot();
        tap(launcher.findViewById(R.id.diy_desktop_button));
        assertTrue(launcher.mEditModePagedView.isShown());
        back();

        longPressAnEmptySpot();
        tap(launcher.findViewById(R.id.widget_button));
        assertTrue(launcher.mEditModePagedView.isShown());
        assertEquals(EditModePagedView.ContentType.WIDGET, launcher.mEditModePagedView.mContentType);
        back();

        longPressAnEmptySpot();
        tap(launcher.findViewById(R.id.wallpaper_button));
        assertEquals(EditModePagedView.ContentType.WALLPAPER, launcher.mEditModePagedView.mContentType);
        back();

        // Settings > Dock > Show the dock, off: once restarted, the dock stays hidden after edit mode.
        switchInTheDockSettingsThenRestart(openSettings(), "pref_dock_enable_dock");
        longPressAnEmptySpot();
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(workspace.isInOverviewMode());
        assertFalse(launcher.getHotseat().isShown());
    }

    /** The widget with that id on the first page, or null. */
    private LauncherAppWidgetInfo widgetOnFirstPage(int appWidgetId) {
        ShortcutAndWidgetContainer items = workspace.getScreenWithId(0).getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            Object tag = items.getChildAt(i).getTag();
            if (tag instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) tag).appWidgetId == appWidgetId) {
                return (LauncherAppWidgetInfo) tag;
            }
        }
        return null;
    }

    @Test
    public void aSystemWidgetPickedInEditModeTakesTheSpanItsProviderAsks() throws Exception {
        ComponentName noteWidget = new ComponentName("com.example.notes", "com.example.notes.NoteWidget");
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = noteWidget;
        provider.minWidth = 120;
        provider.minHeight = 40;
        provider.initialLayout = android.R.layout.simple_list_item_1;
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = noteWidget.getPackageName();
        provider.providerInfo.name = noteWidget.getClassName();
        provider.providerInfo.applicationInfo = app.getPackageManager().getApplicationInfo(noteWidget.getPackageName(), 0);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.addInstalledProvider(provider);
        start();
        // The launcher reads the device's widgets on the application's worker.
        LauncherTestSupport.settle(1, 0);
        LauncherAppWidgetProviderInfo cached = (LauncherAppWidgetProviderInfo) LauncherModel.sWidgetCache.get("com.example.notes").get(0);
        assertEquals(List.of(2, 1), List.of(cached.spanX, cached.spanY));

        // Edit mode, its Widgets button, the "System widgets" entry: the system's picker, where the user picks it.
        longPressAnEmptySpot();
        tap(launcher.findViewById(R.id.widget_button));
        LauncherTestSupport.panelEntry(launcher, -1000).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.intent.getAction());
        int appWidgetId = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        widgets.bindAppWidgetId(appWidgetId, noteWidget);
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        settleModel();

        LauncherAppWidgetInfo placed = widgetOnFirstPage(appWidgetId);
        assertEquals(List.of(2, 1), List.of(placed.spanX, placed.spanY));
        assertTrue(placed.cellX + 2 <= workspace.getScreenWithId(0).getCountX());
        LauncherAppState.getInstance().onTerminate();
        start();
        placed = widgetOnFirstPage(appWidgetId);
        assertEquals(List.of(2, 1), List.of(placed.spanX, placed.spanY));
    }

    /** The app is installed while the launcher runs: the system's broadcast tells it. */
    private void installNow(ComponentName cn, String label) throws InterruptedException {
        install(cn, label);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", cn.getPackageName(), null)));
        shadowOf(Looper.getMainLooper()).idle();
        settleModel();
    }

    private int storedRows(ComponentName cn) {
        Cursor c = app.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, "intent LIKE ?",
                new String[] {"%" + cn.flattenToShortString() + "%"}, null);
        int rows = c.getCount();
        c.close();
        return rows;
    }

    @Test
    public void anAppInstalledLaterGetsAHomeIconInAFreeCellWhileTheSettingIsOn() throws Exception {
        // Pages of 2 x 2: the first holds the system folder, Maps and Notes, one cell is free.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_desktop_grid_row_size", 2)
                .putInt("pref_desktop_grid_column_size", 2).commit();
        start();
        ComponentName radio = new ComponentName("com.example.radio", "com.example.radio.Main");
        ComponentName tv = new ComponentName("com.example.tv", "com.example.tv.Main");
        ComponentName games = new ComponentName("com.example.games", "com.example.games.Main");

        installNow(radio, "Radio");
        ShortcutInfo icon = (ShortcutInfo) homeIcon(launcher, radio).getTag();
        assertEquals(List.of(0L, 1, 1), List.of(icon.screenId, icon.cellX, icon.cellY));
        assertEquals(1, storedRows(radio));
        // The first page is full: a new one takes it.
        installNow(tv, "TV");
        icon = (ShortcutInfo) homeIcon(launcher, tv).getTag();
        assertEquals(List.of(1L, 0, 0), List.of(icon.screenId, icon.cellX, icon.cellY));
        assertEquals(List.of(0L, 1L), storedScreens());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_add_new_apps_icon_to_desktop", false)
                .commit();
        installNow(games, "Games");
        assertNull(homeIcon(launcher, games));
        assertEquals(0, storedRows(games));
        boolean inDrawer = false;
        for (AppInfo info : launcher.mAppsCustomizeContent.mApps) {
            inDrawer |= games.equals(info.componentName);
        }
        assertTrue(inDrawer);
    }

    @Test
    public void aDoubleTapOnEmptySpaceRunsItsGestureAction() throws Exception {
        // Action 3 opens the launcher's settings.
        setGesture("pref_guesture_desktop_double_tap", "3");
        start();
        int[] empty = cellCenter(workspace.getScreenWithId(0), 3, 3);

        long t = SystemClock.uptimeMillis();
        touch(t, t, MotionEvent.ACTION_DOWN, empty);
        touch(t, t + 10, MotionEvent.ACTION_UP, empty);
        touch(t + 100, t + 100, MotionEvent.ACTION_DOWN, empty);
        touch(t + 100, t + 110, MotionEvent.ACTION_UP, empty);

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.model.s.launcher.LauncherSetting", started.getComponent().getClassName());
    }

    @Test
    public void pinchingInRunsItsGestureAction() throws Exception {
        // Action 8 opens overview (edit) mode.
        setGesture("pref_guesture_pinch_in", "8");
        start();
        int[] loc = new int[2];
        workspace.getLocationInWindow(loc);
        float cx = loc[0] + workspace.getWidth() / 2f;
        float cy = loc[1] + workspace.getHeight() / 2f;

        long down = SystemClock.uptimeMillis();
        MotionEvent first = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, cx - 120, cy, 0);
        launcher.getWindow().getDecorView().dispatchTouchEvent(first);
        first.recycle();
        twoFingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                cx - 120, cy, cx + 120, cy);
        twoFingers(down, MotionEvent.ACTION_MOVE, cx - 30, cy, cx + 30, cy);
        twoFingers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                cx - 30, cy, cx + 30, cy);
        MotionEvent up = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, cx - 30, cy, 0);
        launcher.getWindow().getDecorView().dispatchTouchEvent(up);
        up.recycle();

        assertTrue(workspace.isInOverviewMode());
    }
}
