/*
 * Handles a tap on the panel's claim button. With an ad already loaded, it hides the panel, shows
 * the ad through the controller or the direct ad if the activity is still alive, and reports
 * statistics. Otherwise it acts by state. While LOADING, it marks a pending show and switches to
 * the loading view, so the load callback shows the ad when it arrives. In NONE or FAILED, it
 * switches to the loading view and requests a new ad. In READY with no loaded ad, it does nothing.
 */
package com.jalriza;

import android.app.Activity;
import android.view.View;

import com.galtanix.stats.EventLogger;
import com.google.android.gms.ads.reward.RewardedVideoAd;

final class RewardClickListener implements View.OnClickListener {

    final RewardPanel panel;

    RewardClickListener(final RewardPanel self) {
        panel = self;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.log(panel.appContext, "admob_incent_click_position_para", "theme");

        if (panel.isAdReady()) {
            panel.hidePanel();
            // Readiness is checked again after hidePanel, which calls the visibility listener,
            // before the ad is shown.
            if (panel.isAdReady()) {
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
            EventLogger.log(panel.appContext, "admob_incent_click_has_ad_or_no_para", "hasad");
        } else {
            if (panel.state == RewardPanel.STATE_LOADING) {
                panel.pendingShow = true;
                panel.loadingView.setVisibility(View.VISIBLE);
                panel.adContainer.setVisibility(View.GONE);
                panel.dismissButton.setVisibility(View.GONE);
                panel.adClosed = false;
                EventLogger.log(panel.appContext, "admob_incent_click_has_ad_or_no_para", "noad");
            } else if (panel.state == RewardPanel.STATE_NONE || panel.state == RewardPanel.STATE_FAILED) {
                panel.loadingView.setVisibility(View.VISIBLE);
                panel.adContainer.setVisibility(View.GONE);
                panel.requestAd();
                // This branch does not set pendingShow, so the load it starts shows itself only if
                // an earlier claim left pendingShow set.
                panel.adClosed = false;
            }
        }
    }
}
