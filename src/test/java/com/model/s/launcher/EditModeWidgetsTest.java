package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.collect;
import static com.model.s.launcher.LauncherTestSupport.homeIntent;
import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.panelEntry;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.settleModel;
import static com.model.s.launcher.LauncherTestSupport.startApp;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static com.model.s.launcher.LauncherTestSupport.toolbox;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s.widget.rahmen.RahmenWidgetExtras;
import com.model.widget.clock.ClockSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edit mode and the widgets, from the Launcher's start: the long press that opens edit mode with its
 * panels, the chosen page transition as the pages scroll, another app's widget bound, placed, kept
 * and removed, and the launcher's own widgets made from the edit panel and brought back on a new start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditModeWidgetsTest {
    private static final ComponentName DIALER = new ComponentName("com.example.dialer", "com.example.dialer.Main");
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");
    private static final ComponentName NOTE_WIDGET = new ComponentName("com.example.notes", "com.example.notes.NoteWidget");

    private Application app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    private Workspace workspace;

    /** The application on the launcher model its preference names (null: the default), with the apps installed. */
    private void setUp(String model) {
        app = model == null ? RuntimeEnvironment.getApplication() : startApp(model);
        install(DIALER, "Phone", new IntentFilter(Intent.ACTION_DIAL));
        install(NOTES, "Notes");
        setUpHome();
    }

    @After
    public void tearDown() {
        tearDownHome(controller);
    }

    /** The launcher as the system starts it: the HOME intent. */
    private void start() throws InterruptedException {
        controller = Robolectric.buildActivity(Launcher.class, homeIntent()).setup();
        launcher = controller.get();
        settleModel();
        workspace = launcher.mWorkspace;
    }

    /** The launcher ends and starts again, loading the desktop from the database. */
    private void restart() throws InterruptedException {
        controller.pause().stop().destroy();
        settleModel();
        start();
    }

    /** The names shown by the widget entries of the edit panel's pages. */
    private List<String> panelWidgetNames() {
        List<View> widgets = new ArrayList<>();
        collect(launcher.mEditModePagedView, PagedViewWidget.class, widgets);
        List<String> names = new ArrayList<>();
        for (View w : widgets) {
            CharSequence name = ((android.widget.TextView) w.findViewById(com.model.s10.launcher.R.id.widget_name)).getText();
            names.add(name == null ? "" : name.toString());
        }
        return names;
    }

    /** The rows of the desktop's widgets: appWidgetId -> itemType. */
    private Map<Integer, Integer> storedWidgets() {
        Map<Integer, Integer> rows = new HashMap<>();
        Cursor c = app.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"appWidgetId", "itemType"}, "itemType IN (4, 5)", null, null);
        while (c.moveToNext()) {
            rows.put(c.getInt(0), c.getInt(1));
        }
        c.close();
        return rows;
    }

    /** The view on the pages for the launcher widget with that id, or null. */
    private View widgetView(int appWidgetId) {
        for (CellLayout layout : workspace.getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                Object tag = items.getChildAt(i).getTag();
                if (tag instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) tag).appWidgetId == appWidgetId) {
                    return items.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** A new empty page becomes the current one, so the next widget has room. */
    private void newPage() throws InterruptedException {
        workspace.addEmptyScreenBeforeSpecialScreen();
        settleModel();
    }

    @Test
    public void aLongPressOnAnEmptySpotOpensEditModeWithItsPanels() throws Exception {
        setUp(null);
        start();
        CellLayout page = (CellLayout) workspace.getChildAt(workspace.getCurrentPage());
        CellLayout.CellInfo empty = new CellLayout.CellInfo();
        empty.cell = null;
        page.setTag(empty);

        assertTrue(launcher.onLongClick(page));
        settleModel();

        assertTrue(workspace.isInOverviewMode());
        // The first time, the guide shows; drawn, its message's close area is on the screen, and a tap there ends it.
        EditModeGuide guide = launcher.editModeGuideView;
        assertNotNull(guide);
        View window = launcher.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(guide.clickableX2 <= window.getWidth() && guide.clickableY2 <= window.getHeight());
        float x = (guide.clickableX1 + guide.clickableX2) / 2f;
        float y = (guide.clickableY1 + guide.clickableY2) / 2f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        assertNull(guide.getParent());
        // For good: the next edit mode has none.
        workspace.exitOverviewMode(false);
        assertTrue(launcher.onLongClick(page));
        settleModel();
        assertNull(launcher.editModeGuideView);

        // The widgets panel lists the launcher's own widgets and the system's.
        launcher.showWidgetsView(false);
        settleModel();
        EditModePagedView panel = launcher.mEditModePagedView;
        assertEquals(View.VISIBLE, panel.getVisibility());
        for (int i = 0; i < panel.getChildCount(); i++) {
            panel.syncPageItems(i, true);
        }
        List<String> names = panelWidgetNames();
        assertTrue(names.toString(), names.contains("Search bar"));
        assertTrue(names.contains("Photo frame"));
        assertTrue(names.contains("Switches"));
        assertTrue(names.contains("System widgets"));

        // The wallpapers panel.
        launcher.showWallpaper();
        settleModel();
        assertEquals(EditModePagedView.ContentType.WALLPAPER, panel.mContentType);

        // The tools panel: the toolbox puts a folder of the launcher's tools (feedback, mirror, ...) on the page.
        panel.setContentType(EditModePagedView.ContentType.TOOL);
        settleModel();
        View toolbox = toolbox(panel);
        assertNotNull(toolbox);
        toolbox.performClick();
        settleModel();
        FolderInfo tools = null;
        for (FolderInfo folder : Launcher.sFolders.values()) {
            if (folder.isToolboxfolder) {
                tools = folder;
            }
        }
        assertNotNull(tools);
        List<String> titles = new ArrayList<>();
        for (ShortcutInfo s : tools.contents) {
            titles.add(s.title.toString());
        }
        assertTrue(titles.toString(), titles.contains("Feedback") && titles.contains("Mirror"));

        // A page is added from the add page, and deleted again.
        int pages = workspace.getChildCount();
        workspace.getChildAt(pages - 1).performClick();
        settleModel();
        assertEquals(pages + 1, workspace.getChildCount());
        workspace.deleteScreen(workspace.getScreenIdForPageIndex(pages - 1));
        assertEquals(pages, workspace.getChildCount());
    }

    @Test
    public void theChosenPageTransitionFollowsTheScroll() throws Exception {
        setUp(null);
        // 4099: the pages shrink as they leave the middle of the screen.
        SettingData.setDesktopTransitionEffect(app, 4099);
        start();
        workspace.insertNewWorkspaceScreen(1);
        settleModel();
        View first = workspace.getPageAt(0);
        View second = workspace.getPageAt(1);

        workspace.scrollTo(workspace.getScrollForPage(1) / 2, 0);
        workspace.draw(new Canvas(Bitmap.createBitmap(workspace.getWidth(), workspace.getHeight(),
                Bitmap.Config.ARGB_8888)));

        assertEquals(0.9f, first.getScaleX(), 0.02f);
        assertEquals(0.9f, second.getScaleX(), 0.02f);
    }

    @Test
    public void anAppWidgetIsBoundPlacedKeptRestoredAndRemoved() throws Exception {
        setUp(null);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadowManager = shadowOf(manager);
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = NOTE_WIDGET;
        provider.label = "Note";
        provider.minWidth = 100;
        provider.minHeight = 40;
        provider.initialLayout = android.R.layout.simple_list_item_1;
        // As a device has it: the receiver that provides the widget, in its installed app.
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = NOTE_WIDGET.getPackageName();
        provider.providerInfo.name = NOTE_WIDGET.getClassName();
        provider.providerInfo.applicationInfo = app.getPackageManager().getApplicationInfo(NOTE_WIDGET.getPackageName(), 0);
        shadowManager.addInstalledProvider(provider);
        // The user is asked before the launcher may bind a widget.
        shadowManager.setAllowedToBindAppWidgets(false);
        start();
        // The launcher reads the device's widgets on the application's worker.
        LauncherTestSupport.settle(1, 0);

        // The installed providers are listed with the cells they take.
        List<AppWidgetProviderInfo> listed = LauncherModel.sWidgetCache.get("com.example.notes");
        assertNotNull(listed);
        LauncherAppWidgetProviderInfo info = (LauncherAppWidgetProviderInfo) listed.get(0);
        assertTrue(info.spanX >= 1 && info.spanY >= 1);

        // Another part asks for the widget on the first page.
        long screen = workspace.getScreenIdForPageIndex(0);
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")
                .putExtra("extra_widget_componentname", NOTE_WIDGET)
                .putExtra("extra_widget_screen", screen)
                .putExtra("extra_widget_cell", new int[]{0, 3})
                .putExtra("extra_widget_span", new int[]{2, 1}));
        settleModel();
        ShadowActivity shadowLauncher = shadowOf(launcher);
        ShadowActivity.IntentForResult ask = shadowLauncher.getNextStartedActivityForResult();
        assertNotNull(ask);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, ask.intent.getAction());
        int appWidgetId = ask.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

        // The user allows it: the system binds it and the launcher places it.
        shadowManager.bindAppWidgetId(appWidgetId, NOTE_WIDGET);
        shadowLauncher.receiveResult(ask.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        settleModel();
        assertEquals(Integer.valueOf(LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET), storedWidgets().get(appWidgetId));
        View placed = widgetView(appWidgetId);
        assertTrue(placed instanceof LauncherAppWidgetHostView);
        LauncherAppWidgetInfo item = (LauncherAppWidgetInfo) placed.getTag();
        assertEquals(0, item.cellX);
        assertEquals(3, item.cellY);
        assertEquals(2, item.spanX);
        assertEquals(NOTE_WIDGET, item.providerName);

        // It comes back on a new start.
        restart();
        placed = widgetView(appWidgetId);
        assertTrue(placed instanceof LauncherAppWidgetHostView);

        // Removed: off the page and out of the database.
        item = (LauncherAppWidgetInfo) placed.getTag();
        ((ViewGroup) placed.getParent()).removeView(placed);
        LauncherUtils.removeItem(launcher, null, item);
        settleModel();
        assertFalse(storedWidgets().containsKey(appWidgetId));
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void theLaunchersOwnWidgetsArePlacedFromTheEditPanelAndComeBack() throws Exception {
        // The iOS model's panel also lists the 2x2/4x2/4x4 OS-style widgets.
        setUp("launcher_model_ios");
        start();
        launcher.showWidgetsView(false);
        settleModel();

        // The widgets made at once by a tap on their entry.
        int[] direct = {8080, 8089, 8092, 8093, 8094, 8095, 8096, 8097, 8098, 8099, 8100, 8101, 8102};
        for (int id : direct) {
            newPage();
            panelEntry(launcher, id).performClick();
            settleModel();
            assertEquals("widget " + id, Integer.valueOf(5), storedWidgets().get(id));
            assertNotNull("widget " + id, widgetView(id));
        }

        // The widgets with a setup screen: the screen's broadcast completes them.
        newPage();
        panelEntry(launcher, 8090).performClick();
        assertEquals(ClockSettingActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        app.sendBroadcast(new Intent("action_clock_view_update").putExtra("appWidgetId", 101));
        settleModel();
        assertNotNull(widgetView(8090));

        newPage();
        panelEntry(launcher, 8091).performClick();
        settleModel();
        app.sendBroadcast(new Intent("com.model.s..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")
                .putExtra("appWidgetId", 7));
        settleModel();
        assertNotNull(widgetView(8091));

        newPage();
        panelEntry(launcher, 8087).performClick();
        settleModel();
        app.sendBroadcast(new Intent(RahmenWidgetExtras.ACTION_SELECT_RAHMEN_TO_PHOTO)
                .putExtra(RahmenWidgetExtras.EXTRA_WIDGET_ID, 9));
        settleModel();
        assertNotNull(widgetView(8087));

        // The search bar's entry sends the create broadcast itself.
        newPage();
        panelEntry(launcher, 8081).performClick();
        settleModel();
        assertNotNull(widgetView(8081));

        // All of them are kept and made again on a new start.
        restart();
        int[] all = {8080, 8081, 8087, 8089, 8090, 8091, 8092, 8093, 8094, 8095, 8096, 8097, 8098, 8099,
                8100, 8101, 8102};
        for (int id : all) {
            assertNotNull("restored " + id, widgetView(id));
        }
    }
}
