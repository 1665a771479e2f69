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
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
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

import androidx.recyclerview.widget.RecyclerView;

import com.b.a.c_2;
import com.model.s.launcher.EditInfoActivity;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherTestSupport;
import com.model.s.launcher.desktop.ABCChangeIconSelectActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.switchwidget.ShadowWallpaper;
import com.welrovan.theme.R;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.StoreInitializer;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * Issue 12, the store's Mine tab, opened the way the launcher opens the store: the installed themes
 * (details, like, apply, share, uninstall), the icon packs, the wallpapers (picked and set, the
 * packs' own), the wallpaper blur the launcher keeps, the icon editor's pack chooser, and the
 * analytics relay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTabTest {

    private static final String PACK = "com.example.iconpack";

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

    /**
     * An ADW icon pack app. icon_pack.apk (made with aapt) is its resources: the string
     * theme_wallpaper names its drawable pack_wallpaper, a 16x32 blue (#3366CC) picture.
     */
    private void installIconPack() throws Exception {
        LauncherTestSupport.installIconPack(PACK, "Square Icons", new File(getClass().getResource("icon_pack.apk").toURI()));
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

    private static int wallpaperColor(Application app) {
        return middle(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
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
    public void anInstalledIconPackIsAppliedWithItsWallpaperWhichTheWallpapersListKeeps() throws Exception {
        installIconPack();
        MineTabActivity mine = open("MINE", 1);
        GridView packs = themeGrid(mine.iconPackView);
        org.junit.Assert.assertArrayEquals(new String[]{"Default", "Native", "Square Icons"}, names(packs));

        packs.getAdapter().getView(2, null, packs).findViewById(R.id.H).performClick();
        openNextApplyScreen().findViewById(R.id.ad).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PACK, lastBroadcast(app.getPackageName() + ".ACTION_APPLY_THEME").getStringExtra("EXTRA_THEME_PKG"));
        assertColor(0xFF3366CC, wallpaperColor(app));

        // the wallpapers page copies each pack's wallpaper among the wallpapers, listed from then on
        File copy = new File(StoreInitializer.basePath + "Cache/Square Icons.jpg");
        StoreTestSupport.waitFor(copy::isFile);
        GridView wallpapers = (GridView) open("WALLPAPER", 0).findViewById(R.id.wallpaper_grid);
        assertEquals(2, wallpapers.getAdapter().getCount());
        wallpapers.performItemClick(wallpapers.getAdapter().getView(1, null, wallpapers), 1, 1);
        assertEquals(Uri.fromFile(copy), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void aPickedImageIsSetAsWallpaperAndKeptInTheList() throws Exception {
        MineTabActivity mine = open("WALLPAPER", 0);
        GridView wallpapers = (GridView) mine.findViewById(R.id.wallpaper_grid);
        assertEquals("the add tile only", 1, wallpapers.getAdapter().getCount());
        wallpapers.performItemClick(wallpapers.getAdapter().getView(0, null, wallpapers), 0, 0);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(mine).getNextStartedActivityForResult().intent.getAction());

        mine.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("picked.png", Color.RED))));
        Intent set = shadowOf(mine).getNextStartedActivityForResult().intent;
        WallpaperSetActivity setter = Robolectric.buildActivity(WallpaperSetActivity.class, set).setup().get();
        setter.findViewById(R.id.wallpaper_set_button).performClick();

        assertColor(Color.RED, wallpaperColor(app));
        assertTrue(setter.isFinishing());
        assertNotNull(lastBroadcast(app.getPackageName() + WallpaperUtils.WALLPAPER_SAVE_ACTION));
        GridView reopened = (GridView) open("WALLPAPER", 0).findViewById(R.id.wallpaper_grid);
        assertEquals("the add tile and the kept picture", 2, reopened.getAdapter().getCount());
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

    @Test
    public void theIconEditorsPackChooserListsTheInstalledPacksAndOpensThePickedOne() throws Exception {
        installIconPack();
        Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        EditInfoActivity.startActivity(app, 1, "Maps", icon, new ComponentName("com.example.maps", "com.example.maps.Main"), true);
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView options = (RecyclerView) editor.findViewById(com.model.s10.launcher.R.id.template_list);
        options.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 720, 1200);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (Integer.valueOf(0).equals(options.getChildAt(i).getTag())) {
                options.getChildAt(i).performClick();
            }
        }

        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListView packs = chooser.getListView();
        assertEquals(1, packs.getAdapter().getCount());
        assertEquals("Square Icons", ((com.welrovan.theme.ThemeManager2.ThemeItem) packs.getAdapter().getItem(0)).getLabel());
        packs.performItemClick(packs.getAdapter().getView(0, null, packs), 0, 0);
        assertFalse(chooser.isShowing());
        Intent icons = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ABCChangeIconSelectActivity.class.getName(), icons.getComponent().getClassName());
        assertEquals(PACK, icons.getStringExtra("package_name"));
    }
}
