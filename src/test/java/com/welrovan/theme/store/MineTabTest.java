package com.welrovan.theme.store;

import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.settle;
import static com.model.s.launcher.LauncherTestSupport.startHome;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.b.a.c_2;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.setting.data.SettingData;
import com.model.switchwidget.ShadowWallpaper;
import com.welrovan.theme.R;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.ThemeFileUtil;
import com.welrovan.theme.store.util.WallpaperUtils;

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
 * The store's Mine tab, opened the way the launcher opens the store: the installed themes
 * (details, like, apply, share, uninstall), the wallpaper blur the launcher keeps, and the analytics
 * relay. The icon packs, the wallpapers picked and set and the packs' own, and the icon editor's pack
 * chooser are tested from the launcher's start (BadgesGesturesThemesTest, StoreWayInTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTabTest {

    private Application app;
    private StandInServer[] servers;
    private ActivityController<Launcher> launcher;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        setUpHome();
        servers = StoreTestSupport.startServers();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        c_2.events.clear();
    }

    @After
    public void tearDown() {
        tearDownHome(launcher);
        StoreTestSupport.stop(servers);
    }

    private MineTabActivity open(String tab, int page) {
        KKStoreTabHostActivity.startStore(app, tab, page, false);
        KKStoreTabHostActivity host = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TabHost tabs = host.getTabHost();
        Intent mine = shadowOf(shadowOf(tabs).getSpecByTag(tab)).getContentAsIntent();
        return Robolectric.buildActivity(MineTabActivity.class, mine).setup().get();
    }

    private ThemeApplyActivity openNextApplyScreen() {
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeApplyActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ThemeApplyActivity.class, open).setup().get();
    }

    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    private boolean requested(StandInServer server, String path) {
        for (StandInServer.Request request : server.requests) {
            if (request.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /** The store's config lists Blue; unpacking it makes its folder. */
    private void installZipTheme() {
        ThemeConfigService.requestThemeConfig(app);
        StoreTestSupport.fetchConfig(shadowOf(app).getNextStartedService());
        assertTrue(new File(ThemeFileUtil.themeDir + "Blue").mkdirs());
    }

    private static String[] names(GridView grid) {
        String[] names = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((ThemeInfo) grid.getAdapter().getItem(i)).name;
        }
        return names;
    }

    private static GridView themeGrid(TabView view) {
        return (GridView) view.findViewById(com.model.s10.launcher.R.id.grid_view);
    }

    /** The list of a dialog (the installed themes' menu). */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private File picture(String name, int color) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static int middle(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The colour, give or take what scaling and blurring change. */
    private static void assertColor(int expected, int actual) {
        String message = Integer.toHexString(expected) + " but was " + Integer.toHexString(actual);
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    @Test
    public void anInstalledThemeShowsItsDetailsIsLikedAndApplied() throws Exception {
        installZipTheme();
        MineTabActivity mine = open("MINE", 0);
        GridView themes = themeGrid(mine.themeView);
        org.junit.Assert.assertArrayEquals(new String[]{"Default", "Native", "Blue"}, names(themes));

        themes.performItemClick(themes.getAdapter().getView(2, null, themes), 2, 2);
        ThemeApplyActivity details = openNextApplyScreen();
        // its preview comes from the store's CDN
        for (int i = 0; i < 100 && details.previewImage.getDrawable() == null; i++) {
            Thread.sleep(25);
            // Picasso hands its decoded images over in batches, 200 ms apart
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull(details.previewImage.getDrawable());
        assertTrue(requested(servers[1], "/theme_wallpaper/preview/Blue_0.png"));
        TextView likes = (TextView) details.findViewById(R.id.ag);
        assertEquals("120", likes.getText().toString());
        details.findViewById(R.id.ae).performClick();
        assertEquals("121", likes.getText().toString());

        details.findViewById(R.id.ad).performClick();
        StoreTestSupport.idle();
        Intent apply = lastBroadcast(app.getPackageName() + ".ACTION_APPLY_THEME");
        assertEquals("Blue", apply.getStringExtra("EXTRA_THEME_FILE_NAME"));
        assertEquals("com.welrovan.theme.Blue", ThemeManager.getThemePackageName(app));
        // the list hears it and marks Blue as the theme in use
        assertTrue(((ThemeInfo) themes.getAdapter().getItem(2)).selected);
        // the screen's events reached analytics through the relay receiver of the manifest
        assertTrue(c_2.events.containsAll(java.util.Arrays.asList("theme_click_theme_to_detail",
                "theme_click_favorite", "theme_mine_click_apply_theme")));
    }

    @Test
    public void uninstallingAnUnpackedThemeDeletesItsFolder() {
        installZipTheme();
        MineTabActivity mine = open("MINE", 0);
        GridView themes = themeGrid(mine.themeView);
        themes.performItemClick(themes.getAdapter().getView(2, null, themes), 2, 2);
        openNextApplyScreen().findViewById(R.id.j).performClick();
        StoreTestSupport.idle();

        assertFalse(new File(ThemeFileUtil.themeDir + "Blue").exists());
        org.junit.Assert.assertArrayEquals(new String[]{"Default", "Native"}, names(themes));
    }

    @Test
    public void aBuiltInThemesMenuSharesAndAppliesIt() {
        MineTabActivity mine = open("MINE", 0);
        GridView themes = themeGrid(mine.themeView);
        themes.performItemClick(themes.getAdapter().getView(1, null, themes), 1, 1);
        ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("apply, share, rate: a built-in theme isn't uninstalled", 3, menu.getAdapter().getCount());

        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Native on Google Play"));

        themes.performItemClick(themes.getAdapter().getView(1, null, themes), 1, 1);
        menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("native", lastBroadcast("com.model.s10.launcher.ACTION_APPLY_THEME").getStringExtra("EXTRA_THEME_PKG"));
        assertEquals("native", ThemeManager.getThemePackageName(app));
        assertTrue(((ThemeInfo) themes.getAdapter().getItem(1)).selected);
    }

    @Test
    @Config(shadows = ShadowWallpaper.class)
    public void aWallpaperSetInTheStoreRenewsTheLaunchersBlurredWallpaper() throws Exception {
        Bitmap old = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        old.eraseColor(Color.RED);
        WallpaperManager.getInstance(app).setBitmap(old);
        SettingData.setDrawerBgColorStyle(app, "Blur wallpaper");
        launcher = startHome();
        // the slice the drawer and the control center show behind them
        assertColor(Color.RED, middle(WallpaperUtils.getScreenBitmapBlur(launcher.get(), 0, 3)));

        Intent set = new Intent(app, WallpaperSetActivity.class).setData(Uri.fromFile(picture("sea.png", Color.BLUE)));
        Robolectric.buildActivity(WallpaperSetActivity.class, set).setup().get()
                .findViewById(R.id.wallpaper_set_button).performClick();
        settle();
        // the size broadcast made the launcher drop its blurred copy: the next slice is the new one
        assertColor(Color.BLUE, middle(WallpaperUtils.getScreenBitmapBlur(launcher.get(), 0, 3)));
    }
}
