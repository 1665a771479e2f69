package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.category;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.startHome;
import static com.model.s.launcher.LauncherTestSupport.tap;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TabHost;

import com.model.s.launcher.theme.store.util.WallpaperUtil;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;
import com.welrovan.theme.store.DownLoadButton;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * The theme store from the launcher's start: the edit panel's settings button,
 * then the settings' Themes entry, which opens the store on its MINE tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreWayInTest {

    private LauncherApplication app;
    private ActivityController<Launcher> controller;

    @Before
    public void setUp() {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        setUpHome();
    }

    @After
    public void tearDown() {
        tearDownHome(controller);
    }

    private static Intent tabIntent(TabHost tabs, String tag) {
        return shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent();
    }

    /** The edit panel's settings button, then the settings' Themes entry: the store's start. */
    private Intent openStore() throws Exception {
        controller = startHome();
        Launcher launcher = controller.get();

        launcher.findViewById(R.id.launcher_setting_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.SCALE_ANIMATION_DELAYED));
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        tap(category(setting, "theme"), "pref_icon_theme");
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void theSettingsThemesEntryOpensTheStoreOnItsMineTab() throws Exception {
        Intent store = openStore();
        assertEquals(KKStoreTabHostActivity.class.getName(), store.getComponent().getClassName());
        TabHost tabs = Robolectric.buildActivity(KKStoreTabHostActivity.class, store).setup().get().getTabHost();
        assertEquals("MINE", tabs.getCurrentTabTag());
        assertEquals(ThemeTabActivity.class.getName(), tabIntent(tabs, "THEME").getComponent().getClassName());
        assertEquals(MineTabActivity.class.getName(), tabIntent(tabs, "WALLPAPER").getComponent().getClassName());
        // no Prime was bought: the store keeps its downloads behind the gate
        assertFalse(KKStoreTabHostActivity.isPrimeEnabled);

        // the MINE tab lists the installed themes: the launcher's own two
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class, tabIntent(tabs, "MINE")).setup().get();
        GridView themes = (GridView) mine.findViewById(R.id.grid_view);
        assertEquals(2, themes.getAdapter().getCount());
    }

    /** Unpaid, a theme's Download leads to the premium screen and downloads nothing. */
    @Test
    public void anUnpaidThemesDownloadOpensThePremiumScreen() throws Exception {
        StandInServer[] servers = {StandInServer.start("config.example"), StandInServer.start("cdn.example"),
                StandInServer.start("203.0.113.10:8010")};
        try {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            TabHost tabs = Robolectric.buildActivity(KKStoreTabHostActivity.class, openStore()).setup().get().getTabHost();
            // the THEME tab fetches the store's config and lists its themes; Blue opens its detail
            shadowOf(app).clearStartedServices();
            ThemeTabActivity themes = Robolectric.buildActivity(ThemeTabActivity.class, tabIntent(tabs, "THEME")).setup().get();
            Robolectric.buildIntentService(ThemeConfigService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
            shadowOf(Looper.getMainLooper()).idle();
            GridView latest = LauncherTestSupport.views(themes.getWindow().getDecorView(), GridView.class).get(0);
            shadowOf(app).clearNextStartedActivities();
            latest.getAdapter().getView(0, null, latest).findViewById(com.welrovan.theme.R.id.v).performClick();
            ThemeDownloadActivity detail = Robolectric.buildActivity(ThemeDownloadActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();

            DownLoadButton download = (DownLoadButton) detail.findViewById(com.welrovan.theme.R.id.ad);
            download.performClick();
            Intent prime = shadowOf(app).getNextStartedActivity();
            ResolveInfo resolved = app.getPackageManager().resolveActivity(prime, 0);
            assertNotNull("the premium screen answers the store's action", resolved);
            assertEquals(PrimeActivityShow.class.getName(), resolved.activityInfo.name);
            prime.setClassName(app, resolved.activityInfo.name);
            PrimeActivityShow screen = Robolectric.buildActivity(PrimeActivityShow.class, prime).setup().get();
            assertFalse(screen.isFinishing());
            // its upgrade button offers the purchase and buys nothing by itself; close leaves
            screen.findViewById(R.id.prime_show_upgrade).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(screen.isFinishing());
            assertFalse(AppUtil.isPrimeUser(screen));
            screen.findViewById(R.id.prime_show_close).performClick();
            assertTrue(screen.isFinishing());
            // the download stays refused
            assertEquals(0, download.getState());
            for (StandInServer.Request request : servers[1].requests) {
                assertFalse(request.path.endsWith(".zip") && request.path.contains("/themes/"));
            }
        } finally {
            for (StandInServer server : servers) {
                server.stop();
            }
            new File(ThemeFileUtil.themeDir, "theme_config_new2").delete();
            new File(ThemeFileUtil.themeDir, "theme_label_config").delete();
            new File(WallpaperUtil.CONFIG_PATH).delete();
        }
    }

    /** A picture added in the store's wallpapers (MINE) is set and its tile shows at once. */
    @Test
    public void aWallpaperAddedInTheMineTabShowsAtOnce() throws Exception {
        File picture = new File(app.getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try {
            TabHost tabs = Robolectric.buildActivity(KKStoreTabHostActivity.class, openStore()).setup().get().getTabHost();
            MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class, tabIntent(tabs, "WALLPAPER")).setup().get();
            GridView wallpapers = (GridView) mine.findViewById(com.welrovan.theme.R.id.wallpaper_grid);
            assertEquals("the add tile only", 1, wallpapers.getAdapter().getCount());

            // the add tile picks an image, which the setting screen sets
            wallpapers.performItemClick(wallpapers.getAdapter().getView(0, null, wallpapers), 0, 0);
            Intent pick = shadowOf(mine).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
            shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            Intent set = shadowOf(mine).getNextStartedActivityForResult().intent;
            WallpaperSetActivity setter = Robolectric.buildActivity(WallpaperSetActivity.class, set).setup().get();
            setter.findViewById(com.welrovan.theme.R.id.wallpaper_set_button).performClick();
            assertTrue(setter.isFinishing());
            Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            int middle = wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2);
            assertTrue("the picture, red but for scaling: " + Integer.toHexString(middle),
                    Color.red(middle) > 240 && Color.green(middle) < 16 && Color.blue(middle) < 16);
            shadowOf(mine).receiveResult(set, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("the add tile and the new wallpaper", 2, wallpapers.getAdapter().getCount());
            // the store, opened again, keeps it
            MineTabActivity again = Robolectric.buildActivity(MineTabActivity.class, tabIntent(tabs, "WALLPAPER")).setup().get();
            assertEquals(2, ((GridView) again.findViewById(com.welrovan.theme.R.id.wallpaper_grid)).getAdapter().getCount());
        } finally {
            for (File saved : new File(StoreInitializer.wallpaperDir).listFiles()) {
                saved.delete();
            }
        }
    }
}
