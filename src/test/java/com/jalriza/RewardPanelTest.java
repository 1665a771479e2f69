package com.jalriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnolia.ad.AdManager;
import com.midelor.prefs.PrefsManager;
import com.model.s.ad.MyIncentiveActivity;
import com.model.s.ad.billing.PrimeRateManager;
import com.model.s.launcher.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RewardPanelTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> owner : new Class<?>[]{RewardPanel.class, RewardedAdManager.class, AdManager.class, PrefsManager.class}) {
            Field field = owner.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // the server's config names a rewarded video ad unit for the theme download
        app.getSharedPreferences("charging_version_name", 0).edit()
                .putString("g_id_reward_theme_download", "ca-app-pub-1000000000000000/2000000003").commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void thePanelShowsTheVideoReportsNoFillAndTheFallbackShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        RewardPanel panel = RewardPanel.getInstance(activity);
        panel.setActivity(activity);
        panel.attachTo(host);
        panel.showPanel();
        View root = host.findViewById(R.id.rewardView);
        assertTrue(shown(root));
        idle();

        // the user asks for the video: it loads again, reports no fill, and the message replaces the offer
        host.findViewById(R.id.actionView).performClick();
        idle();
        TextView message = (TextView) ((ViewGroup) host.findViewById(R.id.container)).getChildAt(0);
        assertEquals(app.getString(R.string.fallbackMessage), message.getText().toString());
        assertTrue(shown(message));
        assertFalse(shown(host.findViewById(R.id.actionView)));
        assertFalse(shown(host.findViewById(R.id.bannerView)));
        assertFalse(panel.isRewarded());
        assertFalse(RewardPanel.isThemeUnlocked(app));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void onlyTheRewardCallbackUnlocksATheme() {
        RewardPanel panel = RewardPanel.getInstance(app);
        // the app's start for a user without Prime: theme downloads need a reward
        if (!AppUtil.isPrimeUser(app)) {
            RewardPanel.ThemeSwitch.setEnabled(false);
        }
        assertFalse(RewardPanel.ThemeSwitch.isEnabled());
        idle();
        assertFalse(RewardPanel.isThemeUnlocked(app));

        // the test's own call stands for a watched video
        new PanelVideoListener(panel).onRewarded(null);
        assertTrue(panel.isRewarded());
        assertTrue(RewardPanel.isThemeUnlocked(app));
        assertEquals(app.getPackageName() + "_action_admob_reward", shadowOf(app).getBroadcastIntents().get(0).getAction());
        RewardPanel.lockTheme(app);
        assertFalse("one unlock is one download", RewardPanel.isThemeUnlocked(app));
    }

    @Test
    public void theIncentiveScreenShowsTheFallbackWhenTheVideoHasNoFill() {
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
