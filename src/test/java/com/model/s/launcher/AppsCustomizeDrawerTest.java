package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.settle;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.example.search.SearchActivity;
import com.model.s.draggablegridviewpager.DraggableGridViewPager;
import com.model.s.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.model.s.launcher.data.DrawerResortManager;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.sub.IconListPreference;
import com.model.s.launcher.util.GestureActionUtil;
import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app drawer, from the Launcher's start (the HOME intent, the apps of the shadow
 * PackageManager): opening all apps in the style and sort the settings choose, searching with the
 * drawer's A-Z keyboard (pinyin for a Chinese label), dragging an app from the drawer onto the home
 * screen, the drawer settings reached from the drawer menu, and the custom sort the customSort
 * broadcast opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppsCustomizeDrawerTest {
    private static final ComponentName ZEBRA = new ComponentName("com.example.zebra", "com.example.zebra.Main");
    private static final ComponentName ALPHA = new ComponentName("com.example.alpha", "com.example.alpha.Main");
    private static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.Main");
    private static final ComponentName CAMERA = new ComponentName("com.example.camera", "com.example.camera.Main");
    private static final ComponentName DITU = new ComponentName("com.example.ditu", "com.example.ditu.Main");

    private LauncherApplication app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    private long downTime;

    @Before
    public void setUp() {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        // Installed in this order, a day apart: the newest is Camera.
        install(ZEBRA, "Zebra", false, 1);
        install(ALPHA, "Alpha", false, 2);
        install(MAPS, "Maps", false, 3);
        install(DITU, "\u5730\u56fe", false, 4);
        install(CAMERA, "Camera", false, 5);
        setUpHome();
    }

    @After
    public void tearDown() {
        tearDownHome(controller);
    }

    private void startHome() throws InterruptedException {
        controller = LauncherTestSupport.startHome();
        launcher = controller.get();
    }

    private void openAllApps() throws InterruptedException {
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_ALL_APPS"));
        settle();
        assertTrue(launcher.isAllAppsVisible());
    }

    private AppsCustomizePagedView drawer() {
        return launcher.mAppsCustomizeContent;
    }

    private static List<String> titles(List<? extends ItemInfo> items) {
        List<String> titles = new ArrayList<>();
        for (ItemInfo item : items) {
            titles.add(String.valueOf(item.title));
        }
        return titles;
    }

    /** The apps a horizontal page shows, row by row. */
    private static List<String> pageTitles(CellLayout page) {
        ShortcutAndWidgetContainer icons = page.getShortcutsAndWidgets();
        String[] cells = new String[page.getCountX() * page.getCountY()];
        for (int i = 0; i < icons.getChildCount(); i++) {
            View icon = icons.getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
            if (icon.getTag() instanceof AppInfo) {
                cells[lp.cellY * page.getCountX() + lp.cellX] = String.valueOf(((AppInfo) icon.getTag()).title);
            }
        }
        List<String> titles = new ArrayList<>();
        for (String cell : cells) {
            if (cell != null) {
                titles.add(cell);
            }
        }
        return titles;
    }

    private View drawerIcon(ComponentName cn) {
        CellLayout page = (CellLayout) drawer().getPageAt(drawer().getCurrentPage());
        ShortcutAndWidgetContainer icons = page.getShortcutsAndWidgets();
        for (int i = 0; i < icons.getChildCount(); i++) {
            Object tag = icons.getChildAt(i).getTag();
            if (tag instanceof AppInfo && cn.equals(((AppInfo) tag).componentName)) {
                return icons.getChildAt(i);
            }
        }
        return null;
    }

    private int desktopRows(ComponentName cn) {
        Cursor c = app.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, "intent LIKE ?",
                new String[]{"%" + cn.flattenToShortString() + "%"}, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    private void touch(View target, int action, Point p) {
        MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, p.x, p.y, 0);
        target.dispatchTouchEvent(ev);
        ev.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    private static Point centerIn(ViewGroup parent, View view) {
        Rect r = new Rect();
        view.getDrawingRect(r);
        parent.offsetDescendantRectToMyCoords(view, r);
        return new Point(r.centerX(), r.centerY());
    }

    /** All apps opens on the broadcast, in name order; the settings' style and sort show. */
    @Test
    public void allAppsShowsTheAppsInTheStyleAndSortTheSettingsChoose() throws Exception {
        startHome();
        openAllApps();

        // Horizontal pages, by name (the Chinese label goes under D, the letter of its pinyin).
        assertEquals(Arrays.asList("Alpha", "Camera", "\u5730\u56fe", "Maps", "Zebra"), titles(drawer().mApps));
        assertEquals(titles(drawer().mApps), pageTitles((CellLayout) drawer().getPageAt(0)));

        // Back home; the settings choose the vertical style and the newest installs first.
        launcher.onBackPressed();
        settle();
        assertFalse(launcher.isAllAppsVisible());
        SettingData.setDrawerOrientation(app, "Vertical");
        SettingData.setAppsSort(app, AppsCustomizePagedView.SORT_BY_NEWEST_INSTALL);
        openAllApps();
        assertTrue(drawer().getPageAt(0) instanceof AppsCustomizeCellLayoutVertical);
        assertEquals(Arrays.asList("Camera", "\u5730\u56fe", "Maps", "Alpha", "Zebra"), titles(drawer().mApps));
        AppsCustomizeCellLayoutVertical page = (AppsCustomizeCellLayoutVertical) drawer().getPageAt(0);
        assertEquals(drawer().mApps.size(), page.getAppsCustomizeVerticalContainer().getAdapter().getCount());
    }

    /** The drawer's A-Z keyboard narrows the apps to those matching, pinyin included. */
    @Test
    public void theSearchKeyboardFiltersTheApps() throws Exception {
        startHome();
        openAllApps();
        AppsCustomizeTabHost host = launcher.mAppsCustomizeTabHost;
        View keyboard = host.findViewById(R.id.drawer_search_keyboard);

        keyboard.findViewById(R.id.quick_m).performClick();
        keyboard.findViewById(R.id.quick_a).performClick();
        settle();
        assertEquals(Arrays.asList("Maps"), titles(drawer().mApps));
        assertEquals(Arrays.asList("Maps"), pageTitles((CellLayout) drawer().getPageAt(0)));

        // Delete twice: the search ends and every app shows again.
        keyboard.findViewById(R.id.quick_delete).performClick();
        keyboard.findViewById(R.id.quick_delete).performClick();
        settle();
        assertEquals(5, drawer().mApps.size());

        // "dit" finds the map app by the pinyin of its Chinese label (di tu).
        keyboard.findViewById(R.id.quick_d).performClick();
        keyboard.findViewById(R.id.quick_i).performClick();
        keyboard.findViewById(R.id.quick_t).performClick();
        settle();
        assertEquals(Arrays.asList("\u5730\u56fe"), titles(drawer().mApps));
    }

    /**
     * The swipe-up (by default the drawer) opens the drawer again and again: it shows each time. The
     * search bar ticked meanwhile shows from the launcher's next start, with its room made.
     */
    @Test
    public void theDrawerShowsEachTimeTheSwipeUpOpensIt() throws Exception {
        // A dialer, which the default dock takes.
        ComponentName phone = new ComponentName("com.example.phone", "com.example.phone.Main");
        install(phone, "Phone", new IntentFilter(Intent.ACTION_DIAL));
        startHome();
        // Edit mode entered and left first: its panel is to stay hidden once the drawer closes. On the
        // way, its settings tick Settings > Desktop's search bar on the home screen.
        LauncherSetting setting = LauncherTestSupport.editModeSettings(launcher);
        LauncherTestSupport.tap(LauncherTestSupport.category(setting, "desktop"), "pref_persistent_search_bar");
        controller.pause().stop().restart().resume();
        launcher.onBackPressed();
        settle();
        AppsCustomizeTabHost host = launcher.mAppsCustomizeTabHost;
        for (int i = 0; i < 2; i++) {
            GestureActionUtil.startGestureAction(3, launcher);
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric draws no frame: the first draw, which starts the opening, is dispatched here.
            host.getViewTreeObserver().dispatchOnDraw();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(host.isShown());
            assertEquals(0f, host.getTranslationY(), 0f);
            assertEquals(1f, host.getAlpha(), 0f);

            launcher.onBackPressed();
            settle();
            assertFalse(host.isShown());
        }
        // Home is as before: edit mode's panel and the search bar (ticked, but its room is made only at
        // the launcher's start) stay hidden, and a tap on a dock app, or on the top of a first-row app,
        // starts it.
        assertFalse(launcher.mOverviewPanel.isShown());
        assertFalse(launcher.mSearchDropTargetBar.isShown());
        View dockApp = LauncherTestSupport.homeIcon(launcher, phone);
        assertEquals(LauncherSettings.Favorites.CONTAINER_HOTSEAT, ((ItemInfo) dockApp.getTag()).container);
        LauncherTestSupport.tapInWindow(launcher, dockApp);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(phone, started.getComponent());
        LauncherTestSupport.tapInWindow(launcher, LauncherTestSupport.homeIcon(launcher, ALPHA), 0.25f);
        assertEquals(ALPHA, shadowOf(app).getNextStartedActivity().getComponent());

        // At the launcher's next start the search bar shows, above the first row.
        controller.pause().stop().destroy();
        startHome();
        assertTrue(launcher.getQsbBar().isShown());
        LauncherTestSupport.tapInWindow(launcher, LauncherTestSupport.homeIcon(launcher, ALPHA), 0.25f);
        assertEquals(ALPHA, shadowOf(app).getNextStartedActivity().getComponent());
    }

    /** The drawer's search box opens the search screen the settings name (by default the app's own). */
    @Test
    public void theSearchBoxOpensTheSearchScreen() throws Exception {
        startHome();
        openAllApps();
        View box = launcher.mAppsCustomizeTabHost.findViewById(R.id.apps_drawer_search_container);
        downTime = SystemClock.uptimeMillis();
        touch(box, MotionEvent.ACTION_DOWN, new Point(1, 1));
        touch(box, MotionEvent.ACTION_UP, new Point(1, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("extra_drawer_open", false));
    }

    /** A long-pressed app leaves the drawer for the home screen, where the drop keeps it. */
    @Test
    public void aLongPressedAppIsDraggedOntoTheHomeScreen() throws Exception {
        // A finger on the screen: the window is in touch mode, where a long press picks an icon up.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        startHome();
        int before = desktopRows(ZEBRA);
        openAllApps();
        DragLayer dragLayer = launcher.getDragLayer();
        View zebra = drawerIcon(ZEBRA);
        assertNotNull(zebra);

        Point from = centerIn(dragLayer, zebra);
        downTime = SystemClock.uptimeMillis();
        touch(dragLayer, MotionEvent.ACTION_DOWN, from);
        assertTrue(zebra.performLongClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue("the long-press starts a drag", launcher.getDragController().isDragging());
        assertEquals(Launcher.State.APPS_CUSTOMIZE_SPRING_LOADED, launcher.mState);

        // Dropped in the lower middle of the home screen's current page.
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(launcher.mWorkspace.getCurrentPage());
        Rect r = new Rect();
        dragLayer.getDescendantRectRelativeToSelf(page, r);
        Point to = new Point(r.centerX(), r.top + r.height() * 3 / 4);
        for (int i = 1; i <= 5; i++) {
            touch(dragLayer, MotionEvent.ACTION_MOVE,
                    new Point(from.x + (to.x - from.x) * i / 5, from.y + (to.y - from.y) * i / 5));
        }
        touch(dragLayer, MotionEvent.ACTION_UP, to);
        settle();

        assertFalse(launcher.getDragController().isDragging());
        assertEquals(before + 1, desktopRows(ZEBRA));
    }

    /** The drawer menu opens the drawer settings, whose style choice the drawer shows. */
    @Test
    public void theDrawerMenuOpensTheDrawerSettings() throws Exception {
        startHome();
        openAllApps();
        launcher.mAppsCustomizeTabHost.toggleMenu();
        shadowOf(Looper.getMainLooper()).idle();
        ListPopupWindow menu = shadowOf(app).getLatestListPopupWindow();
        assertTrue(menu.isShowing());
        ListView items = menu.getListView();
        int settings = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItemId(i) == 304) {
                settings = i;
            }
        }
        assertTrue(settings >= 0);
        items.performItemClick(items.getAdapter().getView(settings, null, items), settings, 304);

        Intent started = shadowOf(launcher).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(ABCDrawerPrefActivity.class.getName(), started.getComponent().getClassName());

        ABCDrawerPrefActivity settingsScreen = Robolectric.buildActivity(ABCDrawerPrefActivity.class, started)
                .setup().get();
        IconListPreference style = (IconListPreference) settingsScreen.findPreference("pref_drawer_slide_orientation");
        assertTrue(style.getOnPreferenceChangeListener().onPreferenceChange(style, "Vertical"));
        style.setValue("Vertical");
        // The page effect only applies to the horizontal style.
        assertFalse(settingsScreen.findPreference("pref_drawer_transition_effect").isEnabled());
        assertEquals("Vertical", SettingData.getDrawerOrientation(app));

        launcher.onBackPressed();
        settle();
        openAllApps();
        assertTrue(drawer().getPageAt(0) instanceof AppsCustomizeCellLayoutVertical);
    }

    /**
     * The customSort broadcast opens the sorter; an app dragged to another place is saved
     * there, and the drawer shows that order.
     */
    @Test
    public void theCustomSortIsSavedAndShownInTheDrawer() throws Exception {
        startHome();
        app.sendBroadcast(new Intent("com.model.s10.launcher.customSort"));
        settle();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(DraggableGridViewPagerTestActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<DraggableGridViewPagerTestActivity> sorter =
                Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class, started).setup().visible();
        Activity activity = sorter.get();
        DraggableGridViewPager grid = (DraggableGridViewPager) activity.findViewById(R.id.draggable_grid_view_pager);
        shadowOf(Looper.getMainLooper()).idle();
        // The sorter starts in the launcher's name order (Alpha, Camera, Maps, Zebra, the map app);
        // Zebra is held and dropped on the first cell.
        assertEquals(5, grid.getChildCount());
        assertTrue("the sorter's grid is laid out", grid.getWidth() > 0);
        View zebra = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if ("Zebra".equals(String.valueOf(((AppInfo) grid.getChildAt(i).getTag()).title))) {
                zebra = grid.getChildAt(i);
            }
        }
        assertNotNull(zebra);
        Point from = centerIn(grid, zebra);
        from.offset(-grid.getScrollX(), 0);
        Point to = centerIn(grid, grid.getChildAt(0));
        downTime = SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, from);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(grid, MotionEvent.ACTION_MOVE, new Point((from.x + to.x) / 2, (from.y + to.y) / 2));
        touch(grid, MotionEvent.ACTION_MOVE, to);
        touch(grid, MotionEvent.ACTION_UP, to);
        activity.findViewById(R.id.done).performClick();
        assertTrue(activity.isFinishing());

        assertEquals(AppsCustomizePagedView.SORT_CUSTOM, SettingData.getAppsSort(app));
        assertEquals(5, DrawerResortManager.getInstance(app).getSortApps().size());
        openAllApps();
        assertEquals(Arrays.asList("Zebra", "Alpha", "Camera", "Maps", "\u5730\u56fe"), titles(drawer().mApps));
    }

    /** The titles the sorter's grid shows, in its order. */
    private static List<String> sorterTitles(Activity sorter) {
        DraggableGridViewPager grid = (DraggableGridViewPager) sorter.findViewById(R.id.draggable_grid_view_pager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(String.valueOf(((AppInfo) grid.getChildAt(i).getTag()).title));
        }
        return titles;
    }

    /** An app installed after the custom sort was saved comes after the sorted apps when the sorter opens again. */
    @Test
    public void anAppInstalledAfterTheCustomSortComesLastInTheSorter() throws Exception {
        startHome();
        app.sendBroadcast(new Intent("com.model.s10.launcher.customSort"));
        settle();
        Activity sorter = Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> saved = sorterTitles(sorter);
        sorter.findViewById(R.id.done).performClick();

        // Books is installed while the launcher is not running; it starts again.
        tearDownHome(controller);
        install(new ComponentName("com.example.books", "com.example.books.Main"), "Books", false, 6);
        app = LauncherTestSupport.newProcess();
        startHome();
        app.sendBroadcast(new Intent("com.model.s10.launcher.customSort"));
        settle();
        sorter = Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> expected = new ArrayList<>(saved);
        expected.add("Books");
        assertEquals(expected, sorterTitles(sorter));
    }
}
