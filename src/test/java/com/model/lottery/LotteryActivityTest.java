package com.model.lottery;

import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.settle;
import static com.model.s.launcher.LauncherTestSupport.startHome;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.s.launcher.theme.store.util.WallpaperUtil;
import com.model.s10.launcher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.model.ThemeInfo;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import standin.StandInServer;

/**
 * From the Launcher's start: the drawer's gift box opens the lottery, whose spin
 * wins a theme of the store's cached config and whose result links to the store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LotteryActivityTest {

    private LauncherApplication app;
    private ActivityController<Launcher> controller;
    private StandInServer[] servers;

    @Before
    public void setUp() throws Exception {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        setUpHome();
        shadowOf(app).clearStartedServices();
        servers = new StandInServer[]{StandInServer.start("config.example"), StandInServer.start("cdn.example")};
        // the store's theme config, as an earlier visit to the store left it cached
        ThemeConfigService.requestThemeConfig(app);
        Robolectric.buildIntentService(ThemeConfigService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
    }

    @After
    public void tearDown() {
        tearDownHome(controller);
        for (StandInServer server : servers) {
            server.stop();
        }
        new File(ThemeFileUtil.themeDir, "theme_config_new2").delete();
        new File(ThemeFileUtil.themeDir, "theme_label_config").delete();
        new File(WallpaperUtil.CONFIG_PATH).delete();
    }

    @Test
    public void theGiftBoxOpensTheLotteryWhenOnlineAndItsPrizeLinksToTheStore() throws Exception {
        controller = startHome();
        Launcher launcher = controller.get();
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_ALL_APPS"));
        settle();
        assertTrue(launcher.isAllAppsVisible());

        View giftBox = launcher.findViewById(R.id.iv_gift_box);
        assertEquals("the gift box shows on the drawer's tab bar", View.VISIBLE,
                launcher.findViewById(R.id.gift_box_container).getVisibility());
        // offline, the lottery (whose prizes come from the network) does not open
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        giftBox.performClick();
        assertEquals(app.getString(R.string.no_network_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(network).setActiveNetworkInfo(online);
        giftBox.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LotteryActivity.class.getName(), started.getComponent().getClassName());

        // Each spin wins a theme or a wallpaper of the store's configs, and its GO opens the store on it,
        // which shows it as a tap on it there does; the wheel spins again until both
        // prizes have come.
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class, started).setup().get();
        boolean themeSeen = false;
        boolean wallpaperSeen = false;
        for (int spin = 0; spin < 40 && !(themeSeen && wallpaperSeen); spin++) {
            // the spin: the wheel turns until the prize's preview has come from the store's CDN
            lottery.findViewById(R.id.lottery_go).performClick();
            Dialog result = null;
            for (int i = 0; i < 200 && (result == null || !result.isShowing()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                result = ShadowDialog.getLatestDialog();
            }
            assertTrue("the result shows", result.isShowing());

            result.findViewById(R.id.lottery_result_go).performClick();
            Intent store = shadowOf(lottery).getNextStartedActivity();
            assertEquals(KKStoreTabHostActivity.class.getName(), store.getComponent().getClassName());
            // the store keeps its Prime gate: the prize is no purchase
            ActivityController<KKStoreTabHostActivity> host = Robolectric.buildActivity(KKStoreTabHostActivity.class, store).setup();
            assertFalse(KKStoreTabHostActivity.isPrimeEnabled);
            Intent shown = opened(host.get());
            if (lottery.themeWon) {
                themeSeen = true;
                assertEquals(KKStoreTabHostActivity.TAB_THEME, store.getStringExtra("extra_store_tab"));
                assertTrue(Arrays.asList("Blue", "Candy", "Forest").contains(store.getStringExtra("theme_name")));
                // the THEME tab opens the theme
                assertEquals(ThemeDownloadActivity.class.getName(), shown.getComponent().getClassName());
                assertEquals(store.getStringExtra("theme_name"), ((ThemeInfo) shown.getSerializableExtra("theme_data")).name);
            } else {
                wallpaperSeen = true;
                assertEquals(KKStoreTabHostActivity.TAB_WALLPAPER, store.getStringExtra("extra_store_tab"));
                assertTrue(Arrays.asList("Sea", "Dune").contains(store.getStringExtra("wallpaper_name")));
                assertEquals(WallpaperSetActivity.class.getName(), shown.getComponent().getClassName());
                assertEquals(store.getStringExtra("wallpaper_name"),
                        ((WallpaperDataBeans) shown.getSerializableExtra("wallpaper_data")).WallpaperName);
            }
            assertNull("the store recreated opens the prize no more", opened(host.recreate().get()));
            result.findViewById(R.id.lottery_result_close).performClick();
        }
        assertTrue("both prizes have come", themeSeen && wallpaperSeen);
    }

    /** What the store opens: a theme its THEME tab opens, else what the store itself starts (a wallpaper). */
    private static Intent opened(KKStoreTabHostActivity store) {
        ThemeTabActivity themes = Robolectric.buildActivity(ThemeTabActivity.class,
                shadowOf(shadowOf(store.getTabHost()).getSpecByTag("THEME")).getContentAsIntent()).setup().get();
        Intent shown = shadowOf(themes).getNextStartedActivity();
        return shown != null ? shown : shadowOf(store).getNextStartedActivity();
    }
}
