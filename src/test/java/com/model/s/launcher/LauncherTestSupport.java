package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.LoadedApk;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.gesture.AppChooserActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;
import com.welrovan.controlcenter.ControlCenterView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import services.ControlCenterService;
import testsupport.NewProcessPlugin;

/**
 * What the tests that start the Launcher share: apps in the shadow PackageManager, the provider and
 * the HOME intent's start, the waits for the launcher's workers, its end, and steps in the settings.
 */
public final class LauncherTestSupport {
    private LauncherTestSupport() {
    }

    /** Installs a user app with a launcher activity; the filters are added to the activity as DEFAULT ones. */
    public static void install(ComponentName cn, String label, IntentFilter... filters) {
        install(cn, label, false, 0, filters);
    }

    /** The app com.example.x as x.Main (see the other install). */
    static void install(String pkg, String label, boolean system, IntentFilter... filters) {
        install(new ComponentName(pkg, pkg + ".Main"), label, system, 0, filters);
    }

    /** Installs an app with a launcher activity: a system app or not, first installed that many days after 1970. */
    static void install(ComponentName cn, String label, boolean system, int day, IntentFilter... filters) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = cn.getPackageName();
        pi.firstInstallTime = day * 86400000L;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = cn.getPackageName();
        pi.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = cn.getPackageName();
        ai.name = cn.getClassName();
        ai.nonLocalizedLabel = label;
        ai.applicationInfo = pi.applicationInfo;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(pi);
        pm.addOrUpdateActivity(ai);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, main);
        for (IntentFilter filter : filters) {
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(cn, filter);
        }
    }

    /** A MAIN filter of the category (the default dock's browser, messages, ...). */
    static IntentFilter mainFilter(String category) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        return filter;
    }

    /**
     * Installs an ADW icon pack app (its activity answers org.adw.launcher.THEMES) whose resources are
     * the given apk. Robolectric's package manager answers another package's resources empty, so they
     * are put there as the device holds them.
     */
    public static void installIconPack(String pkg, String label, File apk) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo pack = new ResolveInfo();
        pack.activityInfo = new ActivityInfo();
        pack.activityInfo.packageName = pkg;
        pack.activityInfo.name = pkg + ".Main";
        pack.activityInfo.nonLocalizedLabel = label;
        pack.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), pack);
        ShadowPackageManager.resources.put(pkg, app.createPackageContext(pkg, 0).getResources());
    }

    /**
     * Starts the application with this launcher model ("launcher_model_ios", "launcher_model_s10"...)
     * stored as its preference, and the given switches on, as a device whose user chose them holds
     * them before the process starts. The test runs with {@code @LazyApplication(LazyApplication.LazyLoad.ON)}, so that
     * LauncherApplication is made here, after the preference is in place.
     */
    public static LauncherApplication startApp(String model, String... switchedOn) {
        StringBuilder on = new StringBuilder();
        for (String key : switchedOn) {
            on.append("    <boolean name=\"").append(key).append("\" value=\"true\" />\n");
        }
        try {
            Path prefs = RuntimeEnvironment.getTempDirectory()
                    .createIfNotExists("com.model.s10.launcher-dataDir").resolve("shared_prefs");
            Files.createDirectories(prefs);
            Files.writeString(prefs.resolve("com.model.s10.launcher_preferences.xml"),
                    "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                            + "    <string name=\"pref_launcher_model\">" + model + "</string>\n" + on + "</map>\n");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return (LauncherApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * The process ends (its launcher ended) and the system starts the app in a new one on its data: its
     * receivers go, the process-wide statics are as at class load (NewProcessPlugin), and a new
     * LauncherApplication is made on a new context of the package and created, then the provider.
     */
    public static LauncherApplication newProcess() throws ClassNotFoundException {
        Application old = RuntimeEnvironment.getApplication();
        shadowOf(old).clearRegisteredReceivers();
        new NewProcessPlugin().onSetupApplicationState();
        LoadedApk apk = ReflectionHelpers.getField(old.getBaseContext(), "mPackageInfo");
        ActivityThread thread = (ActivityThread) RuntimeEnvironment.getActivityThread();
        Context context = ReflectionHelpers.callStaticMethod(Class.forName("android.app.ContextImpl"), "createAppContext",
                ClassParameter.from(ActivityThread.class, thread), ClassParameter.from(LoadedApk.class, apk));
        LauncherApplication app = new LauncherApplication();
        RuntimeEnvironment.application = app;
        ReflectionHelpers.setField(thread, "mInitialApplication", app);
        ReflectionHelpers.setField(apk, "mApplication", app);
        ReflectionHelpers.callInstanceMethod(context, "setOuterContext", ClassParameter.from(Context.class, app));
        shadowOf(app).callAttach(context);
        app.onCreate();
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
        return app;
    }

    /**
     * The launcher's provider, which the system makes when the process starts, and a launcher that ran
     * before: the first run's welcome (a loading ripple that repeats forever, so the main looper never
     * idles) is over.
     */
    public static LauncherProvider setUpHome() {
        LauncherProvider provider = Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        return provider;
    }

    /**
     * One finger down the middle of the desktop (the swipe-down gesture), then the control center the
     * gesture put in the drag layer.
     */
    public static ControlCenterView swipeDownToControlCenter(Launcher launcher) throws InterruptedException {
        View workspace = launcher.mWorkspace;
        int[] at = new int[2];
        workspace.getLocationInWindow(at);
        float x = at[0] + workspace.getWidth() / 2f;
        float y = at[1] + workspace.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        View window = launcher.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, y + step * 60, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 300, 0));
        settle();
        View panel = launcher.mDragLayer.findViewById(R.id.control_center_panel);
        assertTrue("the panel is in the drag layer", panel instanceof ControlCenterView);
        return (ControlCenterView) panel;
    }

    /** The swipe-down gesture set to the control center (action 16), as chooseTheActionForTheGesture sets it. */
    public static void chooseTheControlCenterForTheSwipeDown(Launcher launcher) throws InterruptedException {
        chooseTheActionForTheGesture(launcher, "pref_guesture_swipe_down", 16);
    }

    /**
     * The gesture set to the action as the user sets it: edit mode's settings button, Gestures, the
     * gesture, and the action among the chooser's actions; then back from edit mode to the desktop.
     */
    static void chooseTheActionForTheGesture(Launcher launcher, String gesture, int action) throws InterruptedException {
        LauncherSetting setting = editModeSettings(launcher);
        tap(category(setting, "gesture"), gesture);
        AppChooserActivity chooser = open(AppChooserActivity.class, shadowOf(setting).getNextStartedActivity());
        ListView actions = chooser.findViewById(R.id.functions_list);
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            Object item = actions.getAdapter().getItem(i);
            if (item instanceof AppInfo && ((AppInfo) item).guestureTag == action) {
                actions.performItemClick(null, i, actions.getAdapter().getItemId(i));
            }
        }
        assertTrue("the chooser closes on the choice", chooser.isFinishing());
        launcher.onBackPressed();
        settle();
    }

    /** The launcher settings, opened as a user opens them: edit mode's settings button. */
    static LauncherSetting editModeSettings(Launcher launcher) throws InterruptedException {
        longPressEmptySpot(launcher);
        launcher.findViewById(R.id.launcher_setting_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return open(LauncherSetting.class, shadowOf(launcher).getNextStartedActivity());
    }

    /** The settings the gear of the launcher's control center (the swipe down set to it) opens at the control center's. */
    public static LauncherSetting controlCenterSettings(Launcher launcher) throws InterruptedException {
        swipeDownToControlCenter(launcher).findViewById(com.welrovan.controlcenter.R.id.E).performClick();
        return Robolectric.buildActivity(LauncherSetting.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /**
     * "Control center everywhere" switched on as the user does, in those settings, the test granting
     * the leave to draw over other apps as the system would; back on the desktop, the launcher starts
     * the service. Returns the settings.
     */
    public static LauncherSetting switchOnTheControlCenterEverywhere(ActivityController<Launcher> home) throws InterruptedException {
        LauncherSetting setting = controlCenterSettings(home.get());
        ShadowSettings.setCanDrawOverlays(true);
        tap(category(setting, "pref_control_center"), "pref_enable_control_center");
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        home.pause().stop().restart().resume();
        return setting;
    }

    /**
     * The floating control center's service, which the launcher started (a foreground service), as
     * the system runs it: created, then given its start.
     */
    public static ControlCenterService controlCenterService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !ControlCenterService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the launcher starts the control center's service", started);
        return Robolectric.buildService(ControlCenterService.class, started).create().startCommand(0, 1).get();
    }

    /** The windows over the screen. */
    public static List<View> windows() {
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    /** The side button that the control center's service puts over the screen (a plain View's window). */
    public static View sideButton() {
        View button = null;
        for (View window : windows()) {
            button = window.getClass() == View.class ? window : button;
        }
        return button;
    }

    /** A tap on the control center service's side button; the panel it opens in its own window. */
    public static ControlCenterView tapTheSideButton() {
        View button = sideButton();
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the side button opens the panel", floatingPanel());
        return floatingPanel();
    }

    /** The control center's panel in its own window over the screen, or null. */
    public static ControlCenterView floatingPanel() {
        ControlCenterView panel = null;
        for (View window : windows()) {
            panel = window instanceof ControlCenterView ? (ControlCenterView) window : panel;
        }
        return panel;
    }

    /** A swipe from the screen's left edge opens the launcher's sliding menu; returns the sidebar's list. */
    public static RecyclerView openSidebar(Launcher launcher) throws InterruptedException {
        swipeFromTheLeftEdge(launcher);
        assertTrue(launcher.getSlidingMenu().isMenuShowing());
        View page = launcher.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
        assertTrue(page.isShown());
        return views(page, RecyclerView.class).get(0);
    }

    /** A finger's swipe from the screen's left edge, which opens the sliding menu while it slides. */
    static void swipeFromTheLeftEdge(Launcher launcher) throws InterruptedException {
        View decor = launcher.getWindow().getDecorView();
        float step = decor.getWidth() * 0.09f;
        float y = decor.getHeight() * 0.47f;
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 5 + step * i, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5 + step * 10, y, 0));
        settle(3, 1000);
    }

    /** A long press on an empty spot of the current page, through the window: edit mode. */
    public static void longPressEmptySpot(Launcher launcher) throws InterruptedException {
        CellLayout desktop = (CellLayout) launcher.mWorkspace.getChildAt(launcher.mWorkspace.getCurrentPage());
        int[] at = new int[2];
        desktop.getShortcutsAndWidgets().getLocationInWindow(at);
        float x = at[0] + desktop.getShortcutsAndWidgets().getWidth() * 0.9f;
        float y = at[1] + desktop.getShortcutsAndWidgets().getHeight() * 0.6f;
        long t = SystemClock.uptimeMillis();
        View window = launcher.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
        assertTrue(launcher.mWorkspace.isInOverviewMode());
    }

    /** A tap on the middle of the view, through the window: what lies over it takes the tap. */
    static void tapInWindow(Launcher launcher, View view) throws InterruptedException {
        tapInWindow(launcher, view, 0.5f);
    }

    /** As tapInWindow, that part of the view's height down. */
    static void tapInWindow(Launcher launcher, View view, float down) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() * down;
        long t = SystemClock.uptimeMillis();
        View window = launcher.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The HOME intent, to the Launcher. */
    public static Intent homeIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), Launcher.class));
    }

    /** The Launcher started by the HOME intent, settled. */
    public static ActivityController<Launcher> startHome() throws InterruptedException {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, homeIntent()).setup();
        settle();
        return controller;
    }

    /** The Launcher ends, if it was started, and so does the launcher's state. */
    public static void tearDownHome(ActivityController<Launcher> controller) {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LauncherAppState.getInstance().onTerminate();
    }

    /** Lets the model's worker thread, the application's worker and the main thread run until all have nothing left. */
    public static void settle() throws InterruptedException {
        settle(4, 1000);
    }

    /** As settle(), in that many rounds, the main looper's clock moving on by idleMillis in each. */
    public static void settle(int rounds, long idleMillis) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            new Handler(LauncherModel.getWorkerLooper()).post(latch::countDown);
            assertTrue(latch.await(10, TimeUnit.SECONDS));
            CountDownLatch appWorker = new CountDownLatch(1);
            LauncherApplication.post(appWorker::countDown);
            assertTrue(appWorker.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idleMillis));
        }
    }

    /** Lets the model's worker thread and the main thread (its clock standing) run until both have nothing left. */
    static void settleModel() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            new Handler(LauncherModel.getWorkerLooper()).post(latch::countDown);
            assertTrue(latch.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The app's icon on the home pages or in the dock, or null. */
    static View homeIcon(Launcher launcher, ComponentName cn) {
        for (CellLayout layout : launcher.mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                Object tag = items.getChildAt(i).getTag();
                if (tag instanceof ShortcutInfo && cn.equals(((ShortcutInfo) tag).intent.getComponent())) {
                    return items.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The edit panel's entry of the launcher widget with that id (all the panel's pages are filled). */
    static PagedViewWidget panelEntry(Launcher launcher, int appWidgetId) {
        EditModePagedView panel = launcher.mEditModePagedView;
        for (int page = 0; page < panel.getChildCount(); page++) {
            panel.syncPageItems(page, true);
        }
        List<View> entries = new ArrayList<>();
        collect(panel, PagedViewWidget.class, entries);
        for (View entry : entries) {
            Object tag = entry.getTag();
            if (tag instanceof PendingAddKKWidgetInfo && ((PendingAddKKWidgetInfo) tag).info.appWidgetId == appWidgetId) {
                return (PagedViewWidget) entry;
            }
        }
        throw new AssertionError("no entry for " + appWidgetId);
    }

    /** The widget the entry of the edit panel's widgets tab puts on the page. */
    public static View place(Launcher launcher, int appWidgetId) throws InterruptedException {
        panelEntry(launcher, appWidgetId).performClick();
        settle();
        List<View> placed = new ArrayList<>();
        collect(launcher.mWorkspace, View.class, placed);
        for (View view : placed) {
            if (view.getTag() instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) view.getTag()).appWidgetId == appWidgetId) {
                return view;
            }
        }
        throw new AssertionError("widget " + appWidgetId + " not placed");
    }

    /** The tools panel's toolbox (the icon of special tag 261), or null. */
    static View toolbox(EditModePagedView panel) {
        List<View> icons = new ArrayList<>();
        collect(panel, PagedViewIcon.class, icons);
        View toolbox = null;
        for (View icon : icons) {
            if (((AppInfo) icon.getTag()).specialTag == 261) {
                toolbox = icon;
            }
        }
        return toolbox;
    }

    /** The activity the intent was started for, of that type, set up. */
    public static <T extends Activity> T open(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A tap on the preference's row of the list. */
    public static void tap(ListView list, String key) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(null, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    /** The list of a settings category, opened by a tap on the main list when it isn't open yet. */
    public static ListView category(LauncherSetting setting, String key) {
        PreferenceScreen screen = (PreferenceScreen) setting.findPreference(key);
        if (screen.getDialog() == null || !screen.getDialog().isShowing()) {
            tap(setting.getListView(), key);
        }
        return (ListView) screen.getDialog().findViewById(android.R.id.list);
    }

    /** In the drawer settings, Hide apps: the chooser it opens returns these apps ticked (the ticked ones it was given are unticked). */
    static void chooseHiddenApps(ABCDrawerPrefActivity settings, ComponentName... apps) throws InterruptedException {
        tap(settings.getListView(), "pref_hide_apps");
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        ABCChoseAppsActivity chooser = open(ABCChoseAppsActivity.class, pick.intent);
        List<View> items = new ArrayList<>();
        collect(chooser.mAppsView, AppItemLayout.class, items);
        for (View item : items) {
            if (Arrays.asList(apps).contains(((AppInfo) item.getTag()).componentName)) {
                item.performClick();
            }
        }
        chooser.findViewById(R.id.apps_select_done).performClick();
        shadowOf(settings).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        settle();
    }

    /** A tap on the positive button of the latest dialog. */
    static void confirm() {
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.material_dialog_positive)
                .performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views of that type in the tree under the view, the view first. */
    static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** As collect, as a list of that type. */
    static <T extends View> List<T> views(View view, Class<T> type) {
        List<View> found = new ArrayList<>();
        collect(view, type, found);
        List<T> views = new ArrayList<>();
        for (View each : found) {
            views.add(type.cast(each));
        }
        return views;
    }

    /** A gallery or media store that answers a pick or a query with one image, and its path. */
    public static class Gallery extends ContentProvider {
        public static File image;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{image.getAbsolutePath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
