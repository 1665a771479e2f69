/*
 * Receives load results for the panel's direct rewarded ad. A failure logs the outcome and
 * switches the panel to its fallback message. A success marks the panel READY. If a claim tap is
 * waiting and no close has happened since, it also hides the panel, shows the ad through the
 * controller or the direct ad, and reports a click statistic and a play event.
 */
package com.jalriza;

import android.app.Activity;

import com.galtanix.stats.EventLogger;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.reward.RewardedVideoAd;

final class PanelLoadCallback extends RewardedAdLoadCallback {

    final RewardPanel panel;

    PanelLoadCallback(final RewardPanel self) {
        panel = self;
    }

    @Override
    public final void onRewardedAdFailedToLoad(int errorCode) {
        super.onRewardedAdFailedToLoad(errorCode);
        EventLogger.log(panel.appContext, "admob_incent_video_ad_request_para", "fail");
        // The failed ad is dropped, so the next request loads a new one instead of waiting on it.
        panel.rewardedAd = null;
        panel.showFallbackMessage();
    }

    @Override
    public final void onRewardedAdLoaded() {
        super.onRewardedAdLoaded();
        panel.state = RewardPanel.STATE_READY;
        // Example: a claim tap while LOADING sets pendingShow and clears adClosed, so the load
        // finishing here shows the ad at once. After a close, adClosed stays true and the ad is
        // only kept READY.
        if (!panel.adClosed && panel.pendingShow) {
            panel.hidePanel();
            if (panel.isAdReady()) {
                // The activity is held weakly. If it is gone or was never set, nothing is shown or
                // reported, though state stays READY and the panel stays hidden.
                Activity activity = panel.activityRef != null ? panel.activityRef.get() : null;
                if (activity != null) {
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
        // Success is logged whether or not the ad was shown.
        EventLogger.log(panel.appContext, "admob_incent_video_ad_request_para", "succ");
    }
}
