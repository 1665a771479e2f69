package com.jalriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lib.ch.ChargingVersionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdStatisticsTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start("203.0.113.10:8010");
        forgetStatisticSwitch();
    }

    /** isSendAdStatistic keeps its first answer until a config arrives. */
    private static void forgetStatisticSwitch() throws Exception {
        Field checked = ChargingVersionService.class.getDeclaredField("S_CHECK_STATISTIC");
        checked.setAccessible(true);
        checked.set(null, -1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static AdStatistics.StatisticsParams shownVideo() {
        AdStatistics.StatisticsParams params = new AdStatistics.StatisticsParams();
        params.adSource = "admob";
        params.adType = "video";
        params.adPlacement = "theme_download";
        params.adAction = "show";
        return params;
    }

    @Test
    public void adsShownAreReportedOnlyWhenTheConfigAsksForIt() throws Exception {
        AdStatistics.report(app, shownVideo());
        Thread.sleep(300);
        assertTrue("statistics are off without a config", server.requests.isEmpty());

        forgetStatisticSwitch();
        app.getSharedPreferences("charging_version_name", 0).edit()
                .putInt("new_ad_statistic_f", 1).putString("our_statistics_use_full_or_sample", "full").commit();
        AdStatistics.report(app, shownVideo());
        long end = System.currentTimeMillis() + 10000;
        while (server.requests.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        StandInServer.Request request = server.requests.get(0);
        assertEquals("/offer_statistical/get_offer_statistical_data.php", request.path);
        assertTrue(request.query, request.query.contains("ad_source=admob")
                && request.query.contains("ad_placement=theme_download") && request.query.contains("ad_action=show")
                && request.query.contains("gaid=") && request.query.contains("country_mobile="));
    }
}
