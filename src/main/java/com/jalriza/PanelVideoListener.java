/*
 * Handles the older rewarded-video events from the controller's ad for the panel, in the same way
 * as the panel's direct-ad callbacks. A reward saves the theme unlock, logs it, broadcasts the
 * reward action, hides the panel and clears state. A close with no reward shows the loading view
 * and starts a new load, through the controller when present or else as a new direct ad that
 * reports to the panel's loadCallback. A load success marks READY and, when a claim tap is waiting
 * and no close has happened since, shows and reports the ad. A load failure switches to the
 * fallback message. Open, started, completed and left-application events are ignored.
 */
package com.jalriza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galtanix.stats.EventLogger;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lib.ch.ChargingVersionService;

final class PanelVideoListener implements RewardedVideoAdListener {

    final RewardPanel panel;

    PanelVideoListener(final RewardPanel self) {
        panel = self;
    }

    @Override
    public final void onRewarded(final RewardItem rewardItem) {
        // Set before anything else, so a close event that arrives afterwards sees it and does not
        // reload.
        panel.rewarded = true;
        // Written at once to shared preferences, where isThemeUnlocked later reads it.
        RewardPanel.unlockTheme(panel.appContext);
        EventLogger.log(panel.appContext, "admob_incent_call_back_position_para", "theme");
        Intent intent = new Intent(panel.appContext.getPackageName() + "_action_admob_reward");
        panel.appContext.sendBroadcast(intent);
        panel.hidePanel();
        panel.state = RewardPanel.STATE_NONE;
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        // Cleared before the reward check, so a later showPanel in state NONE runs requestAd
        // again.
        panel.state = RewardPanel.STATE_NONE;

        if (!panel.rewarded) {
            panel.adContainer.setVisibility(View.GONE);
            panel.loadingView.setVisibility(View.VISIBLE);

            if (panel.adProvider != null) {
                panel.adProvider.refreshAd(panel.appContext);
            } else {
                final String appId = ChargingVersionService.getAdMobAppid(panel.appContext);

                if (!TextUtils.isEmpty(appId)) {
                    // Initialisation is skipped when no app id is configured, but the load below
                    // still goes ahead if an ad unit exists.
                    MobileAds.initialize(panel.appContext, appId);
                }

                final String adUnitId = ChargingVersionService.getThemeAdmobReward(panel.appContext);

                if (TextUtils.isEmpty(adUnitId)) {
                    panel.showFallbackMessage();
                } else {
                    final Bundle bundle = new Bundle();
                    // The _noRefresh flag reaches the AdMob adapter through the network extras
                    // bundle, as in requestAd.
                    bundle.putBoolean("_noRefresh", true);
                    final AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();

                    panel.rewardedAd = new RewardedAd(panel.appContext, adUnitId);
                    panel.rewardedAd.loadAd(request, panel.loadCallback);
                }
            }
        }

        panel.adClosed = true;
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(final int errorCode) {
        // showFallbackMessage also sets state to FAILED, so the next claim tap requests an ad
        // again.
        EventLogger.log(panel.appContext, "admob_incent_video_ad_request_para", "fail");
        panel.showFallbackMessage();
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        panel.state = RewardPanel.STATE_READY;
        // pendingShow is set only by a claim tap made while LOADING, and that same tap clears
        // adClosed.
        if (!panel.adClosed && panel.pendingShow) {
            panel.hidePanel();
            if (panel.isAdReady()) {
                // With no live activity the ad stays loaded and the panel stays hidden.
                Activity activity = panel.activityRef != null ? panel.activityRef.get() : null;
                if (activity != null) {
                    // The controller's ad is cast to RewardedVideoAd and shown without an
                    // activity; the direct ad needs the activity.
                    if (panel.adProvider != null) {
                        ((RewardedVideoAd) panel.adProvider.getAd()).show();
                    } else if (panel.rewardedAd != null) {
                        panel.rewardedAd.show(activity, panel.adCallback);
                    }
                    AdStatistics.StatisticsParams statisticsParams = new AdStatistics.StatisticsParams();
                    statisticsParams.adSource = "admob";
                    statisticsParams.adType = "video";
                    statisticsParams.adPlacement = panel.themeName;
                    statisticsParams.productName = panel.extraData;
                    statisticsParams.adAction = "click";
                    AdStatistics.report(panel.adContainer.getContext(), statisticsParams);
                    EventLogger.log(panel.appContext, "admob_incent_begin_play_video_position_para", "theme");
                }
            }
        }
        EventLogger.log(panel.appContext, "admob_incent_video_ad_request_para", "succ");
    }

    @Override
    public final void onRewardedVideoAdOpened() {

    }

    @Override
    public final void onRewardedVideoCompleted() {

    }

    @Override
    public final void onRewardedVideoStarted() {

    }
}
