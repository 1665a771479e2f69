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
import com.midelor.prefs.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private StandInServer server;
    private Application app;
    private final List<String> rewardEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the services the application's start asked for are not this test's
        org.robolectric.Shadows.shadowOf(app).clearStartedServices();
        setStatic(AdManager.class, "instance", null);
        setStatic(AdManager.class, "vendingInstalled", false);
        setStatic(PrefsManager.class, "instance", null);
        server = StandInServer.start("config-host.example");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** LauncherApplication's calls: the config URL, then start; the intent the service was started with runs. */
    private boolean loadAdConfigAsTheAppDoes() throws Exception {
        MixAdIntentService.sConfigUrl = "https://config-host.example/one_s10_ad_cfg.txt";
        MixAdIntentService.start(app);
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent == null) {
            return false;
        }
        MixAdIntentService service = Robolectric.buildService(MixAdIntentService.class, intent).create().get();
        Method handle = MixAdIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
        return true;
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
    public void theAdConfigIsLoadedAndWithNoFillNoPlaceHasAnAd() throws Exception {
        assertTrue(loadAdConfigAsTheAppDoes());
        assertEquals("/one_s10_ad_cfg.txt", server.requests.get(0).path);
        AdManager manager = AdManager.getInstance(app);
        assertTrue("ad_cache_f turns the cache on", manager.isCacheEnabled());
        // the app is installed from Play here (the test's own call), so the ads ask for fills
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");

        // the launcher's unlock: the unlock_screen ads now, every other place 2 s apart
        manager.showUnlockAds(app);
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
        loadAdConfigAsTheAppDoes();
        AdManager manager = AdManager.getInstance(app);

        BaseAd reward = manager.getRewardAd(app, rewardListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("none", reward.loadState);
        assertTrue(rewardEvents.isEmpty());
    }

    @Test
    public void theAdConfigIsFetchedAgainOnlyAfter12Hours() throws Exception {
        assertTrue(loadAdConfigAsTheAppDoes());
        assertFalse("started again within 12 hours, the service is not started", loadAdConfigAsTheAppDoes());
        assertEquals(1, server.requests.size());
        assertTrue(MixAdIntentService.getAdsConfig(app).contains("\"ad_priority_source\":\"admob\""));
    }

    @Test
    public void withoutAnAdConfigThereIsNoAdAnywhere() {
        AdManager manager = AdManager.getInstance(app);
        assertNull(manager.getAdForPlace(app, "setting"));
        assertNull(manager.getRewardAd(app, rewardListener));
    }
}
