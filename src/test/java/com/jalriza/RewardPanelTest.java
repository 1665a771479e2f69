package com.jalriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lib.ch.ChargingVersionService;
import com.model.s.ad.MyIncentiveActivity;
import com.model.s.ad.billing.PrimeRateManager;
import com.model.s.launcher.util.AppUtil;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.util.ThemeFileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import standin.StandInServer;

/**
 * From the application's start: LauncherApplication.onCreate turns the theme switch
 * off for a user without Prime and asks for the config (the rewarded video's unit, the ad
 * statistics); the store's theme download then shows the reward panel. Nothing in the code starts
 * IncentiveActivity or MyIncentiveActivity: their tests start them directly.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardPanelTest {

    private Application app;
    /** The config service's intent that the application's start sent. */
    private Intent configStartedByTheApp;
    private final List<StandInServer> servers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (ChargingVersionService.class.getName().equals(started.getComponent().getClassName())) {
                configStartedByTheApp = started;
            }
        }
        shadowOf(app).clearStartedServices();
        // the ad statistics' server
        servers.add(StandInServer.start("203.0.113.10:8010"));
    }

    @After
    public void tearDown() throws Exception {
        for (StandInServer server : servers) {
            server.stop();
        }
        // the store's folder (its config) outlives the test's application: the next store starts without it
        File store = new File(ThemeFileUtil.themeDir);
        if (store.exists()) {
            try (Stream<Path> files = Files.walk(store.toPath())) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Runs the config service's intent the application's start sent: it names the rewarded video's unit. */
    private void loadConfig() throws Exception {
        servers.add(StandInServer.start("config-host.example"));
        assertNotNull(configStartedByTheApp);
        Robolectric.buildIntentService(ChargingVersionService.class, configStartedByTheApp).create().handleIntent();
        shadowOf(app).clearStartedServices();
    }

    /** The store on its THEME tab, as the launcher's store entries open it, with the store's config fetched. */
    private ThemeTabActivity openStore() throws Exception {
        servers.add(StandInServer.start("config.example"));
        servers.add(StandInServer.start("cdn.example"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KKStoreTabHostActivity.startStore(app, null, 0, false);
        TabHost tabs = Robolectric.buildActivity(KKStoreTabHostActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get().getTabHost();
        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class,
                shadowOf(shadowOf(tabs).getSpecByTag("THEME")).getContentAsIntent()).setup().get();
        Robolectric.buildIntentService(ThemeConfigService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        idle();
        return store;
    }

    @Test
    public void theStoresThemeDownloadShowsThePanelTheVideoReportsNoFillAndTheFallbackShows() throws Exception {
        loadConfig();
        // a tap on the first theme of the store's Latest page
        GridView latest = (GridView) openStore().findViewById(com.welrovan.theme.R.id.q);
        latest.getAdapter().getView(0, null, latest).findViewById(com.welrovan.theme.R.id.v).performClick();
        ThemeDownloadActivity detail = Robolectric.buildActivity(ThemeDownloadActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View host = detail.getWindow().getDecorView();
        assertTrue("the reward panel shows over the theme", shown(host.findViewById(R.id.rewardView)));
        idle();

        // the user asks for the video: it loads again, reports no fill, and the message replaces the offer
        host.findViewById(R.id.actionView).performClick();
        idle();
        TextView message = (TextView) ((ViewGroup) host.findViewById(R.id.container)).getChildAt(0);
        assertEquals(app.getString(R.string.fallbackMessage), message.getText().toString());
        assertTrue(shown(message));
        assertFalse(shown(host.findViewById(R.id.actionView)));
        assertFalse(shown(host.findViewById(R.id.bannerView)));
        assertFalse(RewardPanel.isThemeUnlocked(app));

        // the config asks for the ad statistics: the panel's showing was reported
        StandInServer stats = servers.get(0);
        for (int i = 0; i < 500 && stats.requests.isEmpty(); i++) {
            Thread.sleep(20);
        }
        StandInServer.Request request = stats.requests.get(0);
        assertEquals("/offer_statistical/get_offer_statistical_data.php", request.path);
        assertTrue(request.query, request.query.contains("ad_source=admob") && request.query.contains("ad_type=video")
                && request.query.contains("ad_placement=theme_download") && request.query.contains("ad_action=show")
                && request.query.contains("gaid=") && request.query.contains("country_mobile="));
    }

    @Test
    public void onlyTheRewardCallbackUnlocksAThemeAndWithoutAConfigNothingIsReported() throws Exception {
        assertFalse("the application's start turned the switch off: theme downloads need a reward",
                RewardPanel.ThemeSwitch.isEnabled());
        RewardPanel panel = RewardPanel.getInstance(app);
        idle();
        assertFalse(RewardPanel.isThemeUnlocked(app));

        // the test's own call stands for a watched video
        new PanelVideoListener(panel).onRewarded(null);
        assertTrue(panel.isRewarded());
        assertTrue(RewardPanel.isThemeUnlocked(app));
        assertEquals(app.getPackageName() + "_action_admob_reward", shadowOf(app).getBroadcastIntents().get(0).getAction());
        RewardPanel.lockTheme(app);
        assertFalse("one unlock is one download", RewardPanel.isThemeUnlocked(app));
        Thread.sleep(300);
        assertTrue("statistics are off without a config", servers.get(0).requests.isEmpty());
    }

    @Test
    public void theIncentiveScreenShowsTheFallbackWhenTheVideoHasNoFill() throws Exception {
        loadConfig();
        IncentiveActivity activity = Robolectric.buildActivity(IncentiveActivity.class,
                new Intent(app, IncentiveActivity.class).putExtra("extra_ad_place", "prime")).setup().get();
        idle();

        activity.findViewById(R.id.actionView).performClick();
        assertTrue("loading", shown(activity.findViewById(R.id.bannerView)));
        idle();
        assertEquals(app.getString(R.string.fallbackMessage), ShadowToast.getTextOfLatestToast());
        assertFalse(shown(activity.findViewById(R.id.bannerView)));
        assertFalse(shown(activity.findViewById(R.id.actionView)));
        assertFalse(IncentiveActivity.isRewardValid(app));
    }

    @Test
    public void thePrimeButtonOfTheIncentiveScreenSellsPrimeOnlyToThoseWithout() {
        MyIncentiveActivity activity = Robolectric.buildActivity(MyIncentiveActivity.class).setup().get();
        idle();
        View prime = activity.findViewById(com.model.s10.launcher.R.id.reward_prime);
        assertTrue(shown(prime));
        assertFalse(AppUtil.isPrimeUser(app));

        // the test's own call stands for a purchase made earlier
        PrimeRateManager.markPurchased(app);
        prime.performClick();
        assertEquals(app.getString(com.model.s10.launcher.R.string.prime_user), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
