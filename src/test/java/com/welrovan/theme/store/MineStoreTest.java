package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TabHost;

import com.b.a.c_2;
import com.welrovan.theme.R;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.StoreInitializer;
import com.welrovan.theme.store.util.ThemeFileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/** The store's Mine tab: installed themes, icon packs and wallpapers, opened the way the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class MineStoreTest {

    private Application app;
    private StandInServer[] servers;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        servers = StoreTestSupport.startServers();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        StoreTestSupport.stop(servers);
    }

    private MineTabActivity openMine(int page) {
        KKStoreTabHostActivity.startStore(app, "MINE", page, false);
        KKStoreTabHostActivity host = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TabHost tabs = host.getTabHost();
        Intent mine = shadowOf(shadowOf(tabs).getSpecByTag("MINE")).getContentAsIntent();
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

    @Test
    public void anInstalledThemeOpensItsDetailsWhoseApplyAppliesIt() {
        installZipTheme();
        MineTabActivity mine = openMine(0);
        GridView themes = (GridView) mine.themeView.findViewById(com.model.s10.launcher.R.id.grid_view);
        org.junit.Assert.assertArrayEquals(new String[]{"Default", "Native", "Blue"}, names(themes));

        themes.performItemClick(themes.getAdapter().getView(2, null, themes), 2, 2);
        ThemeApplyActivity details = openNextApplyScreen();
        details.findViewById(R.id.ad).performClick();
        StoreTestSupport.idle();

        Intent apply = lastBroadcast(app.getPackageName() + ".ACTION_APPLY_THEME");
        assertEquals("Blue", apply.getStringExtra("EXTRA_THEME_FILE_NAME"));
        assertEquals("com.welrovan.theme.Blue", ThemeManager.getThemePackageName(app));
        // the list hears it and marks Blue as the theme in use
        assertTrue(((ThemeInfo) themes.getAdapter().getItem(2)).selected);
        // the details screen's visit went to analytics through the relay receiver
        assertTrue(c_2.events.contains("theme_click_theme_to_detail"));
    }

    @Test
    public void uninstallingAnUnpackedThemeDeletesItsFolder() {
        installZipTheme();
        MineTabActivity mine = openMine(0);
        GridView themes = (GridView) mine.themeView.findViewById(com.model.s10.launcher.R.id.grid_view);
        themes.performItemClick(themes.getAdapter().getView(2, null, themes), 2, 2);
        openNextApplyScreen().findViewById(R.id.j).performClick();
        StoreTestSupport.idle();

        assertFalse(new File(ThemeFileUtil.themeDir + "Blue").exists());
        org.junit.Assert.assertArrayEquals(new String[]{"Default", "Native"}, names(themes));
    }

    @Test
    public void anInstalledIconPackIsListedAndAppliedByPackage() {
        ResolveInfo pack = new ResolveInfo();
        pack.activityInfo = new ActivityInfo();
        pack.activityInfo.packageName = "com.example.iconpack";
        pack.activityInfo.name = "com.example.iconpack.Main";
        pack.activityInfo.nonLocalizedLabel = "Square Icons";
        pack.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        pack.activityInfo.applicationInfo.packageName = "com.example.iconpack";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), pack);

        MineTabActivity mine = openMine(1);
        GridView packs = (GridView) mine.iconPackView.findViewById(com.model.s10.launcher.R.id.grid_view);
        org.junit.Assert.assertArrayEquals(new String[]{"Default", "Native", "Square Icons"}, names(packs));

        packs.getAdapter().getView(2, null, packs).findViewById(R.id.H).performClick();
        openNextApplyScreen().findViewById(R.id.ad).performClick();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);

        Intent apply = lastBroadcast(app.getPackageName() + ".ACTION_APPLY_THEME");
        assertEquals("com.example.iconpack", apply.getStringExtra("EXTRA_THEME_PKG"));
    }

    @Test
    public void aPickedImageIsSetAsWallpaperAndKeptInTheList() throws Exception {
        MineTabActivity mine = openMine(2);
        GridView wallpapers = (GridView) mine.findViewById(R.id.wallpaper_grid);
        assertEquals("the add tile only", 1, wallpapers.getAdapter().getCount());
        wallpapers.performItemClick(wallpapers.getAdapter().getView(0, null, wallpapers), 0, 0);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(mine).getNextStartedActivityForResult().intent.getAction());

        File picked = new File(app.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        mine.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent set = shadowOf(mine).getNextStartedActivityForResult().intent;
        WallpaperSetActivity setter = Robolectric.buildActivity(WallpaperSetActivity.class, set).setup().get();
        setter.findViewById(R.id.wallpaper_set_button).performClick();

        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(1, StoreInitializer.getWallpaperPaths().size());
        assertTrue(setter.isFinishing());
    }
}
