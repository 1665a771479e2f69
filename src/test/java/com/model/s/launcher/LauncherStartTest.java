package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static com.model.s.launcher.LauncherTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.search.SearchActivity;
import com.model.s.launcher.notificationbadge.DefaultBadgeAppsActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.HelpActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, as the device's host starts the app: the application is made from the manifest, and the
 * Launcher is started by the HOME intent, which resolves to it. The installed apps come from the shadow
 * PackageManager. What shows is drawn to target/launcher-home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherStartTest {
    private static final ComponentName DIALER = new ComponentName("com.example.dialer", "com.example.dialer.Main");
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");
    private static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.Main");
    private static final ComponentName CAMERA = new ComponentName("com.example.camera", "com.example.camera.Main");
    private static final ComponentName MESSAGES = new ComponentName("com.example.messages", "com.example.messages.Main");

    private LauncherApplication app;
    private ActivityController<Launcher> controller;

    @Before
    public void setUp() {
        // Frames come as the clock moves, as on a device: the first run's loading ripple repeats
        // forever, and with frames run at once it would never let the main looper go idle.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
    }

    /** The application on the launcher model its preference names (null: the default), with the device's apps. */
    private void setUpApp(String model) {
        app = model == null ? (LauncherApplication) RuntimeEnvironment.getApplication() : LauncherTestSupport.startApp(model);
        install(DIALER, "Phone", new IntentFilter(Intent.ACTION_DIAL));
        install(NOTES, "Notes");
        install(MAPS, "Maps");
        install(CAMERA, "Camera");
        install(MESSAGES, "Messages", LauncherTestSupport.mainFilter(Intent.CATEGORY_APP_MESSAGING));
        // The system makes the app's provider when the process starts; a provider left from an
        // earlier test's application must not stand for this one's.
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
    }

    @After
    public void tearDown() {
        tearDownHome(controller);
    }

    /** The home app starts as the host starts it: the HOME intent, resolved to its activity. */
    private Launcher startHome() throws InterruptedException {
        return startHome(null);
    }

    private Launcher startHome(String model) throws InterruptedException {
        setUpApp(model);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolved = app.getPackageManager().resolveActivity(home, 0);
        assertNotNull("the manifest makes the Launcher a HOME activity", resolved);
        home.setComponent(new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name));
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        controller = Robolectric.buildActivity(Launcher.class, home).setup();
        settle();
        return controller.get();
    }

    private static void settle() throws InterruptedException {
        LauncherTestSupport.settle(5, 2000);
    }

    /** The icons shown under the view (desktop pages or dock), with what they start. */
    private static void collectIcons(View view, List<BubbleTextView> icons) {
        if (view instanceof BubbleTextView && view.getTag() instanceof ShortcutInfo) {
            icons.add((BubbleTextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectIcons(group.getChildAt(i), icons);
            }
        }
    }

    private static BubbleTextView iconOf(View root, ComponentName cn) {
        List<BubbleTextView> icons = new ArrayList<>();
        collectIcons(root, icons);
        for (BubbleTextView icon : icons) {
            Intent intent = ((ShortcutInfo) icon.getTag()).intent;
            if (intent != null && cn.equals(intent.getComponent())) {
                return icon;
            }
        }
        return null;
    }

    private static void screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void theHomeScreenShowsTheInstalledApps() throws Exception {
        Launcher launcher = startHome();
        LauncherTestSupport.tapInWindow(launcher, launcher.findViewById(R.id.terms_go));

        // The model bound the device's apps: the dialer in the dock, the others on the first page.
        BubbleTextView phone = iconOf(launcher.getHotseat(), DIALER);
        assertNotNull(phone);
        assertEquals("Phone", phone.getText().toString());
        assertNotNull(iconOf(launcher.mWorkspace, NOTES));
        assertNotNull(iconOf(launcher.mWorkspace, MAPS));
        assertEquals(Launcher.State.WORKSPACE, launcher.mState);
        assertTrue(launcher.mWorkspace.getChildCount() >= 1);
        assertEquals(View.VISIBLE, launcher.mDragLayer.getVisibility());

        View root = launcher.getWindow().getDecorView();
        screenshot(root, "launcher-home.png");
        assertTrue(new File("target/launcher-home.png").length() > 0);
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void aNewInstallsFirstStartShowsTheTermsPageUntilGoWhichOnTheIosModelStartsTheGuide() throws Exception {
        Launcher launcher = startHome("launcher_model_ios");
        LauncherLoadingTermsView terms = views(launcher.mLauncherView, LauncherLoadingTermsView.class).get(0);
        assertTrue(terms.isShown());
        assertEquals(View.GONE, launcher.mDragLayer.getVisibility());
        TextView detail = terms.findViewById(R.id.terms_detail);
        tapWord(detail, "Terms");
        assertEquals(206, shadowOf(launcher).getNextStartedActivity().getIntExtra("switch_webview_select", 0));
        tapWord(detail, "Privacy");
        Intent privacy = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(205, privacy.getIntExtra("switch_webview_select", 0));
        LauncherTestSupport.swipeFromTheLeftEdge(launcher);
        assertFalse(launcher.getSlidingMenu().isMenuShowing());
        // While it stands, the first-run walk-through waits: past the time of its edit mode (and that one's guide) and
        // of its search, none came.
        settle();
        assertNull(launcher.mTeachView);
        assertNull(launcher.editModeGuideView);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // Until GO, the launcher started again (after its first load) shows it again.
        launcher = restart(launcher);
        terms = views(launcher.mLauncherView, LauncherLoadingTermsView.class).get(0);

        LauncherTestSupport.tapInWindow(launcher, launcher.findViewById(R.id.terms_go));
        assertEquals(View.GONE, terms.getVisibility());
        assertEquals(View.VISIBLE, launcher.mDragLayer.getVisibility());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_is_first_run_welcome", true));
        ShadowActivity.IntentForResult guide = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(IOSGuideActivity.class.getName(), guide.intent.getComponent().getClassName());
        assertEquals(1633, guide.requestCode);
        LauncherTestSupport.swipeFromTheLeftEdge(launcher);
        assertTrue(launcher.getSlidingMenu().isMenuShowing());
        launcher.onBackPressed();
        settle();

        // The guide skipped, the walk-through plays its round on the home screen: its edit mode, with edit mode's guide,
        // and the search it starts twice; then its exit, the window drawn, leaves nothing over the home screen.
        IOSGuideActivity steps = LauncherTestSupport.open(IOSGuideActivity.class, guide.intent);
        steps.findViewById(R.id.ios_guide_skip).performClick();
        shadowOf(launcher).receiveResult(guide.intent, shadowOf(steps).getResultCode(), null);
        LauncherTestSupport.settle(12, 2000);
        assertTrue(launcher.mTeachView.isShown());
        assertNotNull(launcher.editModeGuideView);
        assertEquals(SearchActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals(SearchActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        View window = launcher.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        LauncherTestSupport.tapInWindow(launcher, launcher.mTeachView.findViewById(R.id.teaching_exit));
        assertNull(launcher.mTeachView);
        assertTrue(views(launcher.mLauncherView, EditModeGuide.class).isEmpty());

        // Edit mode's settings, the notification counter: its badge apps screen switches on the counts of the default
        // phone and messages apps.
        LauncherSetting setting = LauncherTestSupport.editModeSettings(launcher);
        settle();
        LauncherTestSupport.category(setting, "counter");
        LauncherTestSupport.open(DefaultBadgeAppsActivity.class, shadowOf(setting).getNextStartedActivity());
        assertTrue(counts());

        // The next process shows no terms page, and the counts stay on.
        tearDownHome(controller);
        app = LauncherTestSupport.newProcess();
        controller = Robolectric.buildActivity(Launcher.class, launcher.getIntent()).setup();
        settle();
        assertTrue(views(controller.get().mLauncherView, LauncherLoadingTermsView.class).isEmpty());
        assertEquals(View.VISIBLE, controller.get().mDragLayer.getVisibility());
        assertTrue(counts());
    }

    /** The missed-call and unread-SMS counts are both on. */
    private boolean counts() {
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_more_missed_call_count", false)
                && PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_more_unread_sms_count", false);
    }

    /** The launcher ends and the HOME intent starts it again. */
    private Launcher restart(Launcher launcher) throws InterruptedException {
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(Launcher.class, launcher.getIntent()).setup();
        settle();
        return controller.get();
    }

    /** A finger's tap on the word of the text (a link's word goes to its span). */
    private static void tapWord(TextView text, String word) {
        Layout layout = text.getLayout();
        int at = text.getText().toString().indexOf(word) + 1;
        int line = layout.getLineForOffset(at);
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long t = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tappingAnIconStartsItsApp() throws Exception {
        Launcher launcher = startHome();
        LauncherTestSupport.tapInWindow(launcher, launcher.findViewById(R.id.terms_go));
        BubbleTextView notes = iconOf(launcher.mWorkspace, NOTES);

        LauncherTestSupport.tapInWindow(launcher, notes);

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NOTES, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void theBroadcastHubTakesTheActionsTheOtherPartsSend() throws Exception {
        Launcher launcher = startHome();
        LauncherTestSupport.tapInWindow(launcher, launcher.findViewById(R.id.terms_go));

        // All apps: the drawer opens.
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_ALL_APPS"));
        settle();
        assertTrue(launcher.isAllAppsVisible());

        // A theme from the store is applied: its package and name are kept.
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_APPLY_THEME")
                .putExtra("EXTRA_THEME_PKG", "com.example.theme").putExtra("EXTRA_THEME_NAME", "Ocean World"));
        settle();
        assertEquals("com.example.theme", SettingData.getThemePackageName(app));
        assertEquals("Ocean World", SettingData.getThemeAppName(app));

        // The wallpaper changed: the parts that follow it are told.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        settle();
        boolean toldWallpaper = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            toldWallpaper |= (app.getPackageName() + "_action_wallpaper_change").equals(sent.getAction());
        }
        assertTrue(toldWallpaper);

        // The unread counts changed: the dock's phone and messages apps are read again.
        SettingData.setNotificationAppsPkg(app, DIALER.flattenToString(), "pref_more_missed_call_count_string");
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_UPDATE_UNREAD"));
        settle();
        assertEquals(DIALER.flattenToString(), launcher.phone_icon_name);

        // The icon editor's result renames the desktop icon in the database.
        ShortcutInfo notes = (ShortcutInfo) iconOf(launcher.mWorkspace, NOTES).getTag();
        app.sendBroadcast(new Intent("com.model.s10.launcher_editinfo_action")
                .putExtra("icon_id", notes.id).putExtra("icon_title", "My notes")
                .putExtra("icon_bitmap", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
                .putExtra("component_name", NOTES));
        settle();
        assertEquals("My notes", titleOf(notes.id));

        // Another part sends an app to the desktop: it gets a place there.
        int before = rowsOf(MAPS);
        app.sendBroadcast(new Intent(app.getPackageName() + ".ACTION_SEND_TO_DESKTOP")
                .putExtra("componentName", MAPS.flattenToString()));
        settle();
        assertEquals(before + 1, rowsOf(MAPS));
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void theBroadcastHubOpensAndClosesTheControlCenterOnTheIosModel() throws Exception {
        Launcher launcher = startHome("launcher_model_ios");
        LauncherTestSupport.tapInWindow(launcher, launcher.findViewById(R.id.terms_go));

        // The control center opens over the desktop and goes again.
        app.sendBroadcast(new Intent("com.model.s10.launcher.open_control_center"));
        settle();
        assertNotNull(launcher.mDragLayer.findViewById(com.model.s10.launcher.R.id.control_center_panel));
        app.sendBroadcast(new Intent("com.model.s10.launcher.remove_control_center_panel"));
        settle();
        assertEquals(null, launcher.mDragLayer.findViewById(com.model.s10.launcher.R.id.control_center_panel));
    }

    /**
     * The iOS model's dock background, its blur switched off by the user, is the plain tint, as
     * see-through as the dock's transparency setting (50%) asks.
     */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void theIosDocksUnblurredBackgroundIsAsSeeThroughAsItsSettingAsks() throws Exception {
        LauncherTestSupport.startApp("launcher_model_ios", "pref_dock_bg_enable");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("pref_dock_bg_alpha", 50).putBoolean("preference_blur_dock", false).commit();
        // The application is already made on the iOS model.
        Launcher launcher = startHome(null);
        Bitmap dock = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        launcher.getHotseat().getBackground().setBounds(0, 0, 40, 40);
        launcher.getHotseat().getBackground().draw(new Canvas(dock));
        // The tint's alpha is about 15% of the dock's opacity: (int) (127 * 0.14902) = 18.
        assertEquals(18, android.graphics.Color.alpha(dock.getPixel(20, 20)));
    }

    private String titleOf(long id) {
        Cursor c = app.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"title"},
                "_id=?", new String[]{String.valueOf(id)}, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private int rowsOf(ComponentName cn) {
        Cursor c = app.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, "intent LIKE ?",
                new String[]{"%" + cn.flattenToShortString() + "%"}, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }
}
