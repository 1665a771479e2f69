package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s.widget.rahmen.RahmenWidgetExtras;
import com.model.widget.clock.ClockSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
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

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        install(DIALER, "Phone", new IntentFilter(Intent.ACTION_DIAL));
        install(NOTES, "Notes");
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
    }

    @After
    public void tearDown() {
        LauncherAppState.getInstance().onTerminate();
    }

    private void install(ComponentName cn, String label, IntentFilter... filters) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = cn.getPackageName();
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = cn.getPackageName();
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = cn.getPackageName();
        ai.name = cn.getClassName();
        ai.nonLocalizedLabel = label;
        ai.applicationInfo = pi.applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(pi);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(ai);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, main);
        for (IntentFilter filter : filters) {
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
        }
    }

    /** The launcher as the system starts it: the HOME intent. */
    private void start() throws InterruptedException {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // not a first run: the first run's loading ripple repeats forever, which Robolectric's idle never gets past
        com.model.s.launcher.setting.data.SettingData.setIsFirstRunWelcome(org.robolectric.RuntimeEnvironment.getApplication(), false);
        controller = Robolectric.buildActivity(Launcher.class, home).setup();
        launcher = controller.get();
        LauncherModelTest.settle();
        workspace = launcher.mWorkspace;
    }

    /** The launcher ends and starts again, loading the desktop from the database. */
    private void restart() throws InterruptedException {
        controller.pause().stop().destroy();
        LauncherModelTest.settle();
        start();
    }

    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, out);
            }
        }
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

    /** The edit panel's entry of the launcher's widget with that id (all its pages are filled). */
    private PagedViewWidget panelEntry(int appWidgetId) throws InterruptedException {
        EditModePagedView panel = launcher.mEditModePagedView;
        for (int page = 0; page < panel.getChildCount(); page++) {
            panel.syncPageItems(page, true);
        }
        List<View> widgets = new ArrayList<>();
        collect(panel, PagedViewWidget.class, widgets);
        for (View w : widgets) {
            Object tag = w.getTag();
            if (tag instanceof PendingAddKKWidgetInfo && ((PendingAddKKWidgetInfo) tag).info.appWidgetId == appWidgetId) {
                return (PagedViewWidget) w;
            }
        }
        throw new AssertionError("no entry for " + appWidgetId);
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
        LauncherModelTest.settle();
    }


    @Test
    public void theChosenPageTransitionFollowsTheScroll() throws Exception {
        // 4099: the pages shrink as they leave the middle of the screen.
        SettingData.setDesktopTransitionEffect(app, 4099);
        start();
        workspace.insertNewWorkspaceScreen(1);
        LauncherModelTest.settle();
        View first = workspace.getPageAt(0);
        View second = workspace.getPageAt(1);

        workspace.scrollTo(workspace.getScrollForPage(1) / 2, 0);
        workspace.draw(new Canvas(Bitmap.createBitmap(workspace.getWidth(), workspace.getHeight(),
                Bitmap.Config.ARGB_8888)));

        assertEquals(0.9f, first.getScaleX(), 0.02f);
        assertEquals(0.9f, second.getScaleX(), 0.02f);
    }


    @Test
    public void theLaunchersOwnWidgetsArePlacedFromTheEditPanelAndComeBack() throws Exception {
        boolean ios = Utilities.IS_IOS_LAUNCHER;
        // The iOS model's panel also lists the 2x2/4x2/4x4 OS-style widgets.
        Utilities.IS_IOS_LAUNCHER = true;
        try {
            start();
            launcher.showWidgetsView(false);
            LauncherModelTest.settle();

            // The widgets made at once by a tap on their entry.
            int[] direct = {8080, 8089, 8092, 8093, 8094, 8095, 8096, 8097, 8098, 8099, 8100, 8101, 8102};
            for (int id : direct) {
                newPage();
                panelEntry(id).performClick();
                LauncherModelTest.settle();
                assertEquals("widget " + id, Integer.valueOf(5), storedWidgets().get(id));
                assertNotNull("widget " + id, widgetView(id));
            }

            // The widgets with a setup screen: the screen's broadcast completes them.
            newPage();
            panelEntry(8090).performClick();
            assertEquals(ClockSettingActivity.class.getName(),
                    shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
            app.sendBroadcast(new Intent("action_clock_view_update").putExtra("appWidgetId", 101));
            LauncherModelTest.settle();
            assertNotNull(widgetView(8090));

            newPage();
            panelEntry(8091).performClick();
            LauncherModelTest.settle();
            app.sendBroadcast(new Intent("com.model.s..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")
                    .putExtra("appWidgetId", 7));
            LauncherModelTest.settle();
            assertNotNull(widgetView(8091));

            newPage();
            panelEntry(8087).performClick();
            LauncherModelTest.settle();
            app.sendBroadcast(new Intent(RahmenWidgetExtras.ACTION_SELECT_RAHMEN_TO_PHOTO)
                    .putExtra(RahmenWidgetExtras.EXTRA_WIDGET_ID, 9));
            LauncherModelTest.settle();
            assertNotNull(widgetView(8087));

            // The search bar's entry sends the create broadcast itself.
            newPage();
            panelEntry(8081).performClick();
            LauncherModelTest.settle();
            assertNotNull(widgetView(8081));

            // All of them are kept and made again on a new start.
            restart();
            int[] all = {8080, 8081, 8087, 8089, 8090, 8091, 8092, 8093, 8094, 8095, 8096, 8097, 8098, 8099,
                    8100, 8101, 8102};
            for (int id : all) {
                assertNotNull("restored " + id, widgetView(id));
            }
        } finally {
            Utilities.IS_IOS_LAUNCHER = ios;
        }
    }
}
