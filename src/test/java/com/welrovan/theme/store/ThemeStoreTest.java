package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.midelor.prefs.PrefsManager;
import com.welrovan.theme.R;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.ThemeFileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {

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

    private static Intent tabIntent(TabHost tabs, String tag) {
        return shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent();
    }

    private static String[] names(Adapter themes) {
        String[] names = new String[themes.getCount() - 1];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((ThemeInfo) themes.getItem(i)).name;
        }
        return names;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The launcher opens the store; its THEME tab runs the store's themes, which fetch the config. */
    static ThemeTabActivity openStoreThemes(Application app) {
        KKStoreTabHostActivity.startStore(app, null, 0, false);
        KKStoreTabHostActivity host = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class,
                tabIntent(host.getTabHost(), "THEME")).setup().get();
        StoreTestSupport.fetchConfig(shadowOf(app).getNextStartedService());
        return store;
    }

    @Test
    public void theStoreHostHasTheThemeWallpaperAndMineTabs() {
        KKStoreTabHostActivity.startStore(app, "MINE", 1, false);
        KKStoreTabHostActivity host = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TabHost tabs = host.getTabHost();
        assertEquals("MINE", tabs.getCurrentTabTag());
        assertEquals(ThemeTabActivity.class.getName(), tabIntent(tabs, "THEME").getComponent().getClassName());
        Intent mine = tabIntent(tabs, "MINE");
        assertEquals("com.welrovan.theme.store.MineTabActivity", mine.getComponent().getClassName());
        assertEquals("the icon packs", 1, mine.getIntExtra("EXTRA_CURRENT_THEME", 0));
        assertEquals("com.welrovan.theme.store.MineTabActivity",
                tabIntent(tabs, "WALLPAPER").getComponent().getClassName());
        assertEquals(false, KKStoreTabHostActivity.isPrimeEnabled);
    }

    /** The chosen order is stored on the prefs thread while the app stores other settings, each in a new file. */
    @Test
    public void theChosenOrderIsStoredWhileOtherSettingsAreStoredAtTheSameTime() throws Exception {
        PrefsManager prefs = PrefsManager.getInstance(app);
        for (int i = 0; i < 300; i++) {
            prefs.putInt("settings_" + i, "count", i);
            ThemeLatestView.setSortOption(app, i % 3);
        }
        StoreTestSupport.waitFor(() -> prefs.getInt("settings_299", "count") == 299
                && ThemeLatestView.getSortOption(app) == 299 % 3);
    }

    @Test
    public void latestListsTheLatestThemesNotInstalledInTheChosenOrder() throws Exception {
        ThemeTabActivity store = openStoreThemes(app);
        GridView latest = (GridView) store.latestView.findViewById(R.id.q);
        // iOS themes first (Blue has 120 likes, Forest 300), and a last cell that leads to Category
        assertArrayEquals(new String[]{"Blue", "Forest"}, names(latest.getAdapter()));

        // the menu's sort dialog: most liked first
        store.findViewById(R.id.ak).performClick();
        ListView options = findList(((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView());
        assertEquals(4, options.getAdapter().getCount());
        options.performItemClick(options.getChildAt(2), 2, 2);
        // the choice is committed on the prefs thread; the list follows it from its next refresh
        StoreTestSupport.waitFor(() -> ThemeLatestView.getSortOption(app) == 2);
        store.latestView.refresh();
        assertArrayEquals(new String[]{"Forest", "Blue"}, names(latest.getAdapter()));

        // an installed theme leaves the list once the store hears of it
        new File(ThemeFileUtil.themeDir + "Forest").mkdirs();
        app.sendBroadcast(new Intent(ThemeActionConstants.action));
        StoreTestSupport.idle();
        assertArrayEquals(new String[]{"Blue"}, names(latest.getAdapter()));

        // the last cell switches to Category
        latest.getAdapter().getView(1, null, latest).findViewById(R.id.v).performClick();
        assertEquals(1, ((ViewPager) store.findViewById(R.id.ar)).getCurrentItem());
    }

    @Test
    public void aCategoryTileOpensThatCategorysThemes() {
        ThemeTabActivity store = openStoreThemes(app);
        GridView categories = (GridView) store.categoryView.findViewById(R.id.q);
        assertEquals(6, categories.getAdapter().getCount());
        View cute = categories.getAdapter().getView(1, null, categories);
        assertEquals("Cute", cute.getTag());
        categories.performItemClick(cute, 1, 1);

        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("Cute", open.getSerializableExtra("wallpaper_data"));
        ThemeEachCategoryActivity category = Robolectric.buildActivity(ThemeEachCategoryActivity.class, open).setup().get();
        GridView themes = (GridView) category.findViewById(R.id.J);
        assertArrayEquals(new String[]{"Candy"}, names(themes.getAdapter()));
        // a theme opens its detail screen with the theme attached
        themes.getAdapter().getView(0, null, themes).findViewById(R.id.v).performClick();
        ThemeInfo candy = (ThemeInfo) shadowOf(app).getNextStartedActivity().getSerializableExtra("theme_data");
        assertEquals("http://cdn.example/theme_wallpaper/themes/Candy.zip", candy.zipUrl);
    }

    private static void assertArrayEquals(String[] expected, String[] actual) {
        org.junit.Assert.assertArrayEquals(expected, actual);
    }
}
