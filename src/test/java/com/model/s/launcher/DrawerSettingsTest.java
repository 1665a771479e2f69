package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.chooseHiddenApps;
import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.settle;
import static com.model.s.launcher.LauncherTestSupport.tap;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static com.model.s.launcher.LauncherTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.model.s.launcher.setting.data.SettingData;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The drawer's settings from the Launcher's start: the drawer menu's sort, style and
 * background, their premium entries (unpaid), the hidden apps, and the drawer's page transition.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerSettingsTest {
    private static final ComponentName ZEBRA = new ComponentName("com.example.zebra", "com.example.zebra.Main");
    private static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.Main");

    private LauncherApplication app;
    private ActivityController<Launcher> controller;

    @Before
    public void setUp() {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        // Installed a day apart: the newest is Camera.
        install(ZEBRA, "Zebra", false, 1);
        install(new ComponentName("com.example.alpha", "com.example.alpha.Main"), "Alpha", false, 2);
        install(MAPS, "Maps", false, 3);
        install(new ComponentName("com.example.camera", "com.example.camera.Main"), "Camera", false, 4);
        setUpHome();
    }

    @After
    public void tearDown() {
        tearDownHome(controller);
    }

    private Launcher launcher() {
        return controller.get();
    }

    private AppsCustomizePagedView drawer() {
        return launcher().mAppsCustomizeContent;
    }

    private void openAllApps() throws InterruptedException {
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_ALL_APPS"));
        settle();
        assertTrue(launcher().isAllAppsVisible());
    }

    private void reopenAllApps() throws InterruptedException {
        launcher().onBackPressed();
        settle();
        openAllApps();
    }

    private List<String> drawerTitles() {
        List<String> titles = new ArrayList<>();
        for (ItemInfo item : drawer().mApps) {
            titles.add(String.valueOf(item.title));
        }
        return titles;
    }

    /** A tap on the drawer menu's entry. */
    private void menu(int id) {
        launcher().mAppsCustomizeTabHost.toggleMenu();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = shadowOf(app).getLatestListPopupWindow().getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItemId(i) == id) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, id);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + id);
    }

    /** A tap on the entry of the list the latest dialog shows. */
    private static void choose(String entry) {
        ListView list = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (entry.contentEquals((CharSequence) adapter.getItem(i))) {
                list.performItemClick(adapter.getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    private boolean premiumDialogShows() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (TextView text : views(dialog.getWindow().getDecorView(), TextView.class)) {
            if (app.getString(R.string.prime_dialog_title).contentEquals(text.getText())) {
                return dialog.isShowing();
            }
        }
        return false;
    }

    /** The drawer menu's settings entry opens the drawer settings. */
    private ABCDrawerPrefActivity drawerSettings() {
        menu(304);
        Intent started = shadowOf(app).getNextStartedActivity();
        return LauncherTestSupport.open(ABCDrawerPrefActivity.class, started);
    }

    /** The system runs the services the launcher started (ConfigureService). */
    private void runStartedServices() throws InterruptedException {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(ConfigureService.class, started).create().get().onHandleIntent(started);
        }
        settle();
    }

    /**
     * The drawer menu's sort, style and background are stored, and the drawer follows them;
     * the open drawer follows the sort at once.
     */
    @Test
    public void theDrawerMenusSortStyleAndBackgroundAreStoredAndShown() throws Exception {
        controller = LauncherTestSupport.startHome();
        openAllApps();
        assertEquals(Arrays.asList("Alpha", "Camera", "Maps", "Zebra"), drawerTitles());

        menu(308);
        choose("Newest first");
        assertEquals(AppsCustomizePagedView.SORT_BY_NEWEST_INSTALL, SettingData.getAppsSort(app));
        // The launcher restarts for it and the drawer shows again, in the new order.
        runStartedServices();
        assertTrue(launcher().isAllAppsVisible());
        assertEquals(Arrays.asList("Camera", "Maps", "Alpha", "Zebra"), drawerTitles());
        // The launcher ends with the drawer open: the next start from HOME shows the home screen.
        tearDownHome(controller);
        controller = LauncherTestSupport.startHome();
        assertFalse(launcher().isAllAppsVisible());
        openAllApps();

        menu(305);
        choose("Vertical list");
        assertEquals("Vertical", SettingData.getDrawerOrientation(app));
        runStartedServices();
        openAllApps();
        assertTrue(drawer().getPageAt(0) instanceof AppsCustomizeCellLayoutVertical);

        menu(306);
        choose("Dark");
        assertEquals("Dark", SettingData.getDrawerBgColorStyle(app));
        runStartedServices();
        openAllApps();
        // Robolectric draws no frame: the first draw, which starts the opening (Zoom), is dispatched here.
        launcher().mAppsCustomizeTabHost.getViewTreeObserver().dispatchOnDraw();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View background = launcher().findViewById(R.id.apps_customize_bg);
        assertTrue(background.isShown());
        assertEquals(1f, background.getAlpha(), 0f);
        assertEquals(SettingData.getDrawerBgColor(app), ((ColorDrawable) background.getBackground()).getColor());
        assertNotEquals(0xFFF2F2F2, SettingData.getDrawerBgColor(app));
        launcher().onBackPressed();
        settle();
        assertEquals(0f, background.getAlpha(), 0f);
    }

    /** Leaving the blurred background for a plain style in the drawer menu shows that style's colour. */
    @Test
    public void leavingTheBlurredBackgroundForLightShowsItsColour() throws Exception {
        SettingData.setDrawerBgColorStyle(app, "Blur wallpaper");
        controller = LauncherTestSupport.startHome();
        openAllApps();
        menu(306);
        choose("Light");
        assertEquals("Light", SettingData.getDrawerBgColorStyle(app));
        assertEquals(0xFFF2F2F2, ((ColorDrawable) launcher().mAppsCustomizeTabHost.getBackground()).getColor());
    }

    /**
     * Unpaid, the premium sorts refuse with the premium dialog, in the drawer menu and in the
     * settings; so does the blurred background, in the drawer menu and in the settings.
     */
    @Test
    public void thePremiumSortsRefuseWhileUnpaid() throws Exception {
        controller = LauncherTestSupport.startHome();
        openAllApps();
        menu(308);
        choose("By colour");
        assertTrue(premiumDialogShows());
        assertEquals(AppsCustomizePagedView.SORT_BY_NAME, SettingData.getAppsSort(app));
        // The blurred background too, before the wallpaper may be read (a fresh install) and after.
        for (int granted = 0; granted < 2; granted++) {
            menu(306);
            choose("Blur wallpaper");
            assertTrue(premiumDialogShows());
            assertEquals("Light", SettingData.getDrawerBgColorStyle(app));
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        ABCDrawerPrefActivity settings = drawerSettings();
        tap(settings.getListView(), "pref_apps_sort_new_second");
        choose("Custom order");
        assertTrue(premiumDialogShows());
        assertEquals(AppsCustomizePagedView.SORT_BY_NAME, SettingData.getAppsSort(app));
        tap(settings.getListView(), "pref_drawer_bg_color_style");
        choose("Blur wallpaper");
        assertTrue(premiumDialogShows());
        assertEquals("Light", SettingData.getDrawerBgColorStyle(app));
    }

    /** With "Circle" chosen in the drawer settings, the launcher starts again and its drawer opens. */
    @Test
    public void theLauncherStartsAgainWithTheCircleDrawer() throws Exception {
        // A dialer, which the default dock takes.
        ComponentName phone = new ComponentName("com.example.phone", "com.example.phone.Main");
        install(phone, "Phone", new IntentFilter(Intent.ACTION_DIAL));
        controller = LauncherTestSupport.startHome();
        openAllApps();
        tap(drawerSettings().getListView(), "pref_drawer_transition_animation");
        choose("Circle");
        controller.pause().stop().destroy();

        controller = LauncherTestSupport.startHome();
        assertTrue(Launcher.isCircle);
        openAllApps();
        assertTrue(launcher().mAppsCustomizeTabHost.isShown());
        assertEquals(1f, launcher().mAppsCustomizeTabHost.getAlpha(), 0f);
        // Closed, the drawer's background doesn't cover the home screen.
        launcher().onBackPressed();
        settle();
        View background = launcher().findViewById(R.id.apps_customize_bg);
        assertFalse(background.isShown() && background.getAlpha() > 0f && background.getBackground().getAlpha() > 0);
        // Edit mode's panel stays hidden, and a tap on a dock app starts it.
        assertFalse(launcher().mOverviewPanel.isShown());
        shadowOf(app).clearNextStartedActivities();
        LauncherTestSupport.tapInWindow(launcher(), LauncherTestSupport.homeIcon(launcher(), phone));
        assertEquals(phone, shadowOf(app).getNextStartedActivity().getComponent());
    }

    /** Apps hidden from the drawer settings leave the drawer, also after reopening it; un-hidden, they are back. */
    @Test
    public void appsHiddenFromTheSettingsLeaveTheDrawer() throws Exception {
        controller = LauncherTestSupport.startHome();
        openAllApps();
        ABCDrawerPrefActivity settings = drawerSettings();

        chooseHiddenApps(settings, ZEBRA, MAPS);
        assertEquals(Arrays.asList("Alpha", "Camera"), drawerTitles());
        reopenAllApps();
        assertEquals(Arrays.asList("Alpha", "Camera"), drawerTitles());

        chooseHiddenApps(settings, ZEBRA, MAPS);
        assertEquals(Arrays.asList("Alpha", "Camera", "Maps", "Zebra"), drawerTitles());
    }

    /**
     * With "Cube" chosen in the drawer settings, the horizontal drawer's pages turn as they
     * scroll; with "Default" chosen after it, they are flat again.
     */
    @Test
    public void theDrawersPagesTakeTheChosenTransition() throws Exception {
        for (int i = 0; i < 30; i++) {
            install("com.example.app" + i, "App " + i, false);
        }
        controller = LauncherTestSupport.startHome();
        openAllApps();
        ABCDrawerPrefActivity settings = drawerSettings();
        tap(settings.getListView(), "pref_drawer_transition_effect");
        choose("Cube");
        reopenAllApps();
        AppsCustomizePagedView drawer = drawer();
        assertTrue(drawer.getChildCount() > 1);

        Canvas canvas = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        drawer.scrollTo(drawer.getScrollForPage(1) / 2, 0);
        drawer.draw(canvas);

        assertEquals(45f, Math.abs(drawer.getPageAt(0).getRotationY()), 1f);
        assertEquals(45f, Math.abs(drawer.getPageAt(1).getRotationY()), 1f);

        // Back to "Default" from the cube's rest, the next page is flat again at once.
        drawer.scrollTo(0, 0);
        drawer.draw(canvas);
        tap(settings.getListView(), "pref_drawer_transition_effect");
        choose("Default");
        reopenAllApps();
        drawer.scrollTo(drawer.getScrollForPage(1), 0);
        drawer.draw(canvas);
        assertEquals(0f, drawer.getPageAt(1).getRotationY(), 0f);
    }
}
