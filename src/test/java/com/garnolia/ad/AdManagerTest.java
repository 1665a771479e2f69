package com.garnolia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garnolia.ad.service.MixAdIntentService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * From the application's start: the ad config service LauncherApplication.onCreate
 * started (with the URL it set), and the AdManager it built (testsupport.NewProcessPlugin makes
 * each test's application build its own).
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private StandInServer server;
    private Application app;
    /** The ad config service's intent that the application's start sent. */
    private Intent startedByTheApp;
    private final List<String> rewardEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (MixAdIntentService.class.getName().equals(started.getComponent().getClassName())) {
                startedByTheApp = started;
            }
        }
        server = StandInServer.start("config-host.example");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the intent the application's start sent. */
    private void loadAdConfig() {
        assertNotNull("LauncherApplication.onCreate starts the ad config service", startedByTheApp);
        Robolectric.buildIntentService(MixAdIntentService.class, startedByTheApp).create().handleIntent();
    }

    private final RewardedVideoAdListener rewardListener = new RewardedVideoAdListener() {
        @Override public void onRewarded(RewardItem item) { rewardEvents.add("rewarded"); }
        @Override public void onRewardedVideoAdLeftApplication() { }
        @Override public void onRewardedVideoAdClosed() { }
        @Override public void onRewardedVideoAdFailedToLoad(int errorCode) { rewardEvents.add("failed " + errorCode); }
        @Override public void onRewardedVideoAdLoaded() { rewardEvents.add("loaded"); }
        @Override public void onRewardedVideoAdOpened() { }
        @Override public void onRewardedVideoStarted() { }
        @Override public void onRewardedVideoCompleted() { }
    };

    @Test
    public void theAdConfigIsLoadedOnceIn12HoursAndWithNoFillNoPlaceHasAnAd() throws Exception {
        loadAdConfig();
        loadAdConfig();
        assertEquals("within 12 hours the config is not fetched again", 1, server.requests.size());
        assertEquals("/one_s10_ad_cfg.txt", server.requests.get(0).path);
        assertTrue(MixAdIntentService.getAdsConfig(app).contains("\"ad_priority_source\":\"admob\""));
        // the app is installed from Play here (the test's own call), so the ads ask for fills
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");

        // the launcher's unlock: the AdManager the start built reads the config, loads the
        // unlock_screen ads now and every other place 2 s apart
        AdManager manager = AdManager.getInstance(app);
        manager.showUnlockAds(app);
        assertTrue("ad_cache_f turns the cache on", manager.isCacheEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        for (String place : new String[]{"unlock_screen", "setting", "sidebar", "chaye_4", "banner_4", "boost"}) {
            assertNull(place, manager.getAdForPlace(app, place));
        }
        assertFalse(manager.loadAdForPlace(app, "setting", false));
        // the reward place is the one admob "reward" ad of the config: it reports no fill to its caller
        BaseAd reward = manager.getRewardAd(app, rewardListener);
        assertNotNull(reward);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed " + AdRequest.ERROR_CODE_NO_FILL), rewardEvents);
        assertEquals("fail", reward.loadState);
    }

    @Test
    public void adsAskForFillsOnlyWhenInstalledFromPlay() throws Exception {
        loadAdConfig();
        AdManager manager = AdManager.getInstance(app);
        manager.showUnlockAds(app);

        BaseAd reward = manager.getRewardAd(app, rewardListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("none", reward.loadState);
        assertTrue(rewardEvents.isEmpty());
    }
}
