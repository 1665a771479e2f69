package com.lib.ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChargingVersionServiceTest {

    private final List<StandInServer> servers = new ArrayList<>();
    private Application app;
    /** The config service's intent that the application's start (LauncherApplication.onCreate) sent. */
    private Intent startedByTheApp;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (ChargingVersionService.class.getName().equals(started.getComponent().getClassName())) {
                startedByTheApp = started;
            }
        }
        // the other services the application's start asked for are not this test's
        shadowOf(app).clearStartedServices();
        servers.add(StandInServer.start("config-host.example"));
    }

    @After
    public void tearDown() {
        for (StandInServer server : servers) {
            server.stop();
        }
    }

    /** Runs the intent the application's start sent, with the URLs it set, against the stand-in server. */
    private void startAsTheAppDoes() {
        assertNotNull("LauncherApplication.onCreate starts the config service", startedByTheApp);
        Robolectric.buildService(ChargingVersionService.class, startedByTheApp).create().get().onHandleIntent(startedByTheApp);
    }

    @Test
    public void fetchesStoresAndAnswersTheConfig() {
        startAsTheAppDoes();

        assertEquals("/common_all_old_c_cfg.txt", servers.get(0).requests.get(0).path);
        assertEquals("/common_c_cfg.txt", servers.get(0).requests.get(1).path);
        assertTrue(ChargingVersionService.isMatchServicePkg(app));
        assertEquals("203.0.113.10", ChargingVersionService.getServiceIP(app));
        assertEquals("ca-app-pub-1000000000000000~1000000000", ChargingVersionService.getAdMobAppid(app));
        assertEquals("ca-app-pub-1000000000000000/2000000003", ChargingVersionService.getThemeAdmobReward(app));
        assertEquals("admob_fb_our", ChargingVersionService.getPopupAdCtr(app));
        assertEquals("fb_admob_our", ChargingVersionService.getBoostAdCtr(app));
        assertEquals(150, ChargingVersionService.getAdReqMax(app));
        assertTrue(ChargingVersionService.isSendAdStatistic(app));
        assertEquals("v1.2", ChargingVersionService.getPrefLatestVersion(app));
        // the common config is read after the product config and overrides it
        assertEquals(45f, ChargingVersionService.getAllPopupAdInterval(app), 0f);
        assertTrue(ChargingVersionService.isPopupShowUpper(app));
        assertTrue(ChargingVersionService.isPopupClickBlankNotClose(app));
        assertEquals(6, ChargingVersionService.getDrawerAdMobDisplayCountDown(app));

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(app.getPackageName() + ChargingVersionService.ACTION_CONTROL_VERSION, broadcasts.get(0).getAction());
        assertFalse("the config is fetched again only after 12 hours", ChargingVersionService.isLoadVersionData(app));
    }

    @Test
    public void withoutTheControlConfigItAsksTheConfigServerWhereTheConfigIs() throws Exception {
        servers.add(StandInServer.start("cfg-server.example"));
        ChargingVersionService.setControlVersionUrl("https://config-host.example/moved.txt");
        ChargingVersionService.setControlCommonUrl("https://config-host.example/moved_common.txt");

        startAsTheAppDoes();

        List<StandInServer.Request> asked = servers.get(1).requests;
        assertEquals("/cfg/get_new_cfg.php", asked.get(0).path);
        assertEquals("/cfg/s10_c_cfg.txt", asked.get(1).path);
        assertEquals("/cfg/common_c_cfg.txt", asked.get(2).path);
        assertTrue(ChargingVersionService.isMatchServicePkg(app));
        assertEquals(45f, ChargingVersionService.getAllPopupAdInterval(app), 0f);
    }

    @Test
    public void anAdPlaceOpensTheHoursTheConfigNamesAfterInstallAnd100KeepsItShut() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 13 * 60 * 60 * 1000L;
        Field installTime = ChargingVersionService.class.getDeclaredField("LAUNCHER_INSTALL_TIME");
        installTime.setAccessible(true);
        installTime.set(null, 0L);
        startAsTheAppDoes();

        assertTrue(ChargingVersionService.shouldShowAd(app, "ad_boost_afthour_0100"));
        assertFalse(ChargingVersionService.shouldShowAd(app, "ad_enter_set_popup_afthour_0100"));
        assertFalse(ChargingVersionService.shouldShowAd(app, "ad_theme_afthour_0100"));
    }
}
