/*
 * Activity offering a rewarded video ad. onCreate reads the place and product extras, wires the
 * views, and registers load and reward callbacks with the shared RewardedAdManager, starting a
 * load if no ad is ready. showPending marks a load in flight: setProviderLoadState clears it, and
 * loadAdOrShowFallback starts a new load only while it is false, showing a fallback view if the
 * load cannot start. playRewardedAd shows the ad when ready and reports the click through
 * AdStatistics and EventLogger. Static helpers keep the reward time in shared preferences for a
 * 24-hour window.
 */
package com.jalriza;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.analytics.tracker.AnalyticsTracker;
import com.galtanix.stats.EventLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lib.ch.ChargingVersionService;

/**
 * 普通广告激励广告
 */
public class IncentiveActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and attached to actionView.
     */
    public View.OnClickListener clickListener;

    ViewGroup container;
    View bannerView;
    View closeButton;
    private View actionView;
    private ImageView iconView;
    private View placeholderView;
    RewardedAdManager adHelper;
    String adPlace;
    String adProduct;

    /**
     * Set only by showInstructionsAndRequestAd; nothing in this class clears it.
     */
    boolean rewarded;
    /**
     * True while the load started in onCreate is outstanding, which stops loadAdOrShowFallback
     * from starting a second one.
     */
    boolean showPending;

    private RewardedAdLoadCallback loadCallback = new IncentiveLoadCallback(this);

    private RewardedAdCallback rewardCallback = new RewardCallback(this);

    /**
     * The view is inflated without attaching so it can be inserted at index 0. Existing children
     * are hidden first so only the fallback stays visible. Each call adds another fallback view.
     */
    final void showFallbackView() {
        TextView fallback = (TextView) getLayoutInflater().inflate(R.layout.fallbackLayout,
                container, false);
        container.setVisibility(View.VISIBLE);

        bannerView.setVisibility(View.GONE);
        actionView.setVisibility(View.GONE);
        placeholderView.setVisibility(View.GONE);
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(View.GONE);
        }
        container.addView(fallback, 0);

        Toast.makeText(this, R.string.fallbackMessage, Toast.LENGTH_LONG).show();
    }

    public static void saveRewardTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE);
        preferences.edit().putLong("pref_reward_free_prime", System.currentTimeMillis()).apply();
    }

    public static boolean isRewardValid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE);
        // A missing value gives -1, so the elapsed time is huge and the reward is invalid.
        long timestamp = preferences.getLong("pref_reward_free_prime", -1);
        // 24*60*60*1000 = 86,400,000 ms, which fits in an int. A reward saved at time T is still
        // valid at T+23h, since 82,800,000 is less than that.
        return System.currentTimeMillis() - timestamp < 24 * 60 * 60 * 1000;
    }

    // The user asked for the video: when the load ends, the load callback plays it or shows the
    // fallback view.
    void showInstructionsAndRequestAd() {
        rewarded = true;
    }

    // The load has ended, so loadAdOrShowFallback may start another one.
    void setProviderLoadState() {
        showPending = false;
    }

    // 未在加载中时重新加载广告,加载无法开始则显示备用视图
    void loadAdOrShowFallback() {
        // The check short-circuits: while showPending is true, loadAd is not called and no
        // fallback is shown.
        if (!showPending && !adHelper.loadAd(this)) {
            showFallbackView();
        }
    }

    // 播放激励视频并上报点击统计
    void playRewardedAd() {
        bannerView.setVisibility(View.GONE);
        // When no ad is ready nothing plays, but the click is still reported below.
        if (adHelper.isAdReady()) {
            adHelper.show(this);
        }
        AdStatistics.StatisticsParams params = new AdStatistics.StatisticsParams();
        params.adSource = "admob";
        params.adType = "video";
        params.adPlacement = adPlace;
        params.productName = adProduct;
        params.adAction = "click";
        AdStatistics.report(getApplicationContext(), params);
        EventLogger.logEvent(getApplicationContext(), "admob_incent_begin_play_video_position_para", "prime");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences sp = getApplicationContext().getSharedPreferences("store_pref_file", MODE_PRIVATE);
        // With the default of 2, the first back press stores 1 and later presses go below zero,
        // since there is no lower bound.
        int latter_times = sp.getInt("pref_reward_latter_times", 2); // 剩余次数减一
        latter_times--;
        sp.edit().putInt("pref_reward_latter_times", latter_times).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.incentiveLayout);
        String admobAppId = ChargingVersionService.getAdMobAppid(this);
        // The ads SDK is initialised only when an app id is configured.
        if (!TextUtils.isEmpty(admobAppId)) {
            MobileAds.initialize(this, admobAppId);
        }

        Intent startIntent = getIntent();
        // Missing extras leave adPlace and adProduct null, so AdStatistics omits those fields.
        if (startIntent != null) {
            adPlace = startIntent.getStringExtra("extra_ad_place");
            adProduct = startIntent.getStringExtra("extra_ad_produce");
        }

        container = (ViewGroup) findViewById(R.id.container);
        bannerView = findViewById(R.id.bannerView);
        placeholderView = findViewById(R.id.placeholderView);

        /**
         * 初始化 rewardedAd
         */
        adHelper = RewardedAdManager.getInstance(this);
        // Callbacks are registered before any loadAd call so that load results reach this
        // activity.
        adHelper.setCallbacks(loadCallback, rewardCallback);

        actionView = findViewById(R.id.actionView);
        iconView = (ImageView) findViewById(R.id.iconView);
        closeButton = findViewById(R.id.closeButton);

        bannerView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);

        clickListener = new PrimeClickListener(this);

        actionView.setOnClickListener(clickListener);

        closeButton.setOnClickListener(new FinishClickListener(this));

        EventLogger.logEvent(this, "admob_incent_show_position_para", "prime");

        if (adHelper.isAdReady()) {
            showPending = false;
        } else {
            // If loadAd returns false, showPending stays false and no fallback is shown here.
            if (adHelper.loadAd(this)) {
                showPending = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the getInstance call in onCreate.
        adHelper.release(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onResume call below.
        AnalyticsTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onResume(this);
    }
}
