package com.model.s.slidingmenu.lib;

import static com.model.s.launcher.LauncherTestSupport.homeIntent;
import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.app.WallpaperManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.midelor.prefs.PrefsManager;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.LauncherModel;
import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.s.launcher.theme.store.util.WallpaperUtil;
import com.model.s.slidingmenu.sidebar.AppLockerTipView;
import com.model.s.slidingmenu.sidebar.IconPackTipView;
import com.model.s.slidingmenu.sidebar.SuggestionsWidget;
import com.model.s.slidingmenu.sidebar.ThemeSuggestView;
import com.model.s.slidingmenu.sidebar.TidyTipView;
import com.model.s.slidingmenu.sidebar.WallpaperSuggestView;
import com.model.s.slidingmenu.sidebar.WeatherSidebarView;
import com.model.s10.launcher.R;
import com.model.slidingmenu.SidebarFragment;
import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.util.StoreInitializer;
import com.welrovan.theme.store.util.ThemeFileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.StandInServer;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * On the running Launcher of the iOS model, a swipe right from the screen's edge opens
 * the -1 screen, whose cards work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MinusOneScreenTest {
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");

    private LauncherApplication app;
    private ActivityController<Launcher> controller;

    @Before
    public void setUp() {
        app = startApp("launcher_model_ios");
        install(NOTES, "Notes");
        setUpHome();
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        LauncherAppState.getInstance().onTerminate();
    }

    private Launcher startHome() throws InterruptedException {
        controller = Robolectric.buildActivity(Launcher.class, homeIntent()).setup();
        settle();
        return controller.get();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            new Handler(LauncherModel.getWorkerLooper()).post(latch::countDown);
            assertTrue(latch.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    private static void swipe(View decor, float fromX, float toX) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 600, 0));
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, 600, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 600, 0));
        settle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aSwipeFromTheEdgeOpensTheMinusOneScreenWithItsCards() throws Exception {
        // The user closed the icon-pack tip before: it stays away.
        PrefsManager.getInstance(app).putBoolean("sidebar_pref_name", "iconpack_tips", false);
        Launcher launcher = startHome();
        SlidingMenu menu = launcher.getSlidingMenu();
        Fragment fragment = launcher.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        assertTrue(fragment instanceof SidebarFragment);
        View page = fragment.getView();
        assertTrue(page instanceof SidebarLayoutCustom);
        assertFalse(menu.isMenuShowing());

        swipe(launcher.getWindow().getDecorView(), 5, 650);
        assertTrue(menu.isMenuShowing());
        assertTrue(page.isShown());

        WeatherSidebarView weather = find(page, WeatherSidebarView.class);
        SuggestionsWidget suggestions = find(page, SuggestionsWidget.class);
        assertNotNull(weather);
        assertNotNull(suggestions);
        assertNotNull(find(page, ThemeSuggestView.class));
        assertNull(find(page, IconPackTipView.class));

        // The suggestions fill in after the card's delay: the launcher's own entries at least.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView recents = suggestions.findViewById(R.id.suggestion_one);
        assertTrue(recents.getAdapter().getItemCount() >= 2);

        // The weather card opens the weather screen.
        weather.performClick();
        assertEquals(WidgetWeatherActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // Closing the app-lock tip hides it for good.
        AppLockerTipView lockTip = find(page, AppLockerTipView.class);
        lockTip.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, lockTip.getVisibility());
        // PrefsManager commits on its own thread.
        for (int i = 0; i < 200 && PrefsManager.getInstance(app).getBoolean("sidebar_pref_name", "applocker_tips", true); i++) {
            Thread.sleep(10);
        }
        assertFalse(PrefsManager.getInstance(app).getBoolean("sidebar_pref_name", "applocker_tips", true));

        // The tidy tip closes the menu and shows the desktop's screens in overview.
        find(page, TidyTipView.class).findViewById(R.id.go_to_set).performClick();
        settle();
        assertFalse(menu.isMenuShowing());
        assertTrue(launcher.mWorkspace.isInOverviewMode());

        // The app asks the home screen to exit: it ends.
        app.sendBroadcast(new Intent("com.model.s10.launcher.broadcast.action_exit_launcher"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }

    /** Idles the main looper until the condition holds (the cards load on background threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The theme card's "more" opens the store, whose THEME tab fetches the store's configs. */
    private void fetchTheStoreConfigs(Launcher launcher) {
        find(launcher.getSlidingMenu(), ThemeSuggestView.class).findViewById(R.id.more_icon).performClick();
        TabHost tabs = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get().getTabHost();
        shadowOf(app).clearStartedServices();
        Robolectric.buildActivity(ThemeTabActivity.class,
                shadowOf(shadowOf(tabs).getSpecByTag("THEME")).getContentAsIntent()).setup();
        Robolectric.buildIntentService(ThemeConfigService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
    }

    private static boolean requested(StandInServer server, String path) {
        for (StandInServer.Request request : server.requests) {
            if (request.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theWallpaperStripShowsTheStoresWallpapersAndSetsOne() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandInServer config = StandInServer.start("config.example");
        StandInServer cdn = StandInServer.start("cdn.example");
        try {
            Launcher launcher = startHome();
            swipe(launcher.getWindow().getDecorView(), 5, 650);
            WallpaperSuggestView strip = find(launcher.getSlidingMenu(), WallpaperSuggestView.class);
            RecyclerView list = strip.findViewById(R.id.sidebar_suggest_list);
            assertEquals("a fresh install holds no wallpaper config", 0, list.getAdapter().getItemCount());

            fetchTheStoreConfigs(launcher);
            assertTrue(requested(cdn, "/theme_wallpaper/Wallpaper_cfg_cn.zip"));

            // back on the -1 screen, the strip lists the wallpapers of the config
            swipe(launcher.getWindow().getDecorView(), 650, 5);
            swipe(launcher.getWindow().getDecorView(), 5, 650);
            waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
            waitFor(() -> requested(cdn, "/theme_wallpaper/wallpaper/Sea_thumb.png")
                    && requested(cdn, "/theme_wallpaper/wallpaper/Dune_thumb.png"));

            // "more" opens the store on its wallpapers
            strip.findViewById(R.id.more_icon).performClick();
            Intent store = shadowOf(launcher).getNextStartedActivity();
            assertEquals(KKStoreTabHostActivity.class.getName(), store.getComponent().getClassName());
            assertEquals("WALLPAPER", store.getStringExtra("extra_store_tab"));

            // a wallpaper opens the setting screen, which downloads it and sets it
            list.getChildAt(0).performClick();
            Intent set = shadowOf(launcher).getNextStartedActivity();
            assertEquals(WallpaperSetActivity.class.getName(), set.getComponent().getClassName());
            assertEquals("Sea", ((WallpaperDataBeans) set.getSerializableExtra("wallpaper_data")).WallpaperName);
            WallpaperSetActivity setter = Robolectric.buildActivity(WallpaperSetActivity.class, set).setup().get();
            ImageView preview = setter.findViewById(com.welrovan.theme.R.id.wallpaper_set_preview);
            waitFor(() -> preview.getDrawable() != null);
            assertTrue(requested(cdn, "/theme_wallpaper/wallpaper/Sea.png"));
            setter.findViewById(com.welrovan.theme.R.id.wallpaper_set_button).performClick();
            assertTrue(setter.isFinishing());
            assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
            assertEquals(1, new File(StoreInitializer.wallpaperDir).listFiles().length);
        } finally {
            config.stop();
            cdn.stop();
            new File(WallpaperUtil.CONFIG_PATH).delete();
            new File(ThemeFileUtil.themeDir, "theme_config_new2").delete();
            new File(ThemeFileUtil.themeDir, "theme_label_config").delete();
            for (File saved : new File(StoreInitializer.wallpaperDir).listFiles()) {
                saved.delete();
            }
        }
    }

    @Test
    public void theThemeAndWallpaperCardsChangeTheirListsOnTheMainThread() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandInServer config = StandInServer.start("config.example");
        StandInServer cdn = StandInServer.start("cdn.example");
        try {
            Launcher launcher = startHome();
            SlidingMenu menu = launcher.getSlidingMenu();
            ThemeSuggestView themeCard = find(menu, ThemeSuggestView.class);
            RecyclerView themes = themeCard.findViewById(R.id.sidebar_suggest_list);
            RecyclerView wallpapers = find(menu, WallpaperSuggestView.class).findViewById(R.id.sidebar_suggest_list);

            fetchTheStoreConfigs(launcher);

            // the menu opens: the cards load on the worker pool while the main thread lays the lists out,
            // so the lists their adapters read change only on the main thread
            menu.showMenu(false);
            for (int i = 0; i < 100 && themes.getAdapter().getItemCount() == 0
                    && wallpapers.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(20);
            }
            assertEquals(0, themes.getAdapter().getItemCount());
            assertEquals(0, wallpapers.getAdapter().getItemCount());
            waitFor(() -> themes.getAdapter().getItemCount() > 0 && themes.getChildCount() > 0
                    && wallpapers.getAdapter().getItemCount() == 2 && wallpapers.getChildCount() == 2);
        } finally {
            config.stop();
            cdn.stop();
            new File(WallpaperUtil.CONFIG_PATH).delete();
            new File(ThemeFileUtil.themeDir, "theme_config_new2").delete();
            new File(ThemeFileUtil.themeDir, "theme_label_config").delete();
        }
    }
}
