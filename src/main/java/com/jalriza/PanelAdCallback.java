/*
 * Handles show-time events for the panel's directly loaded rewarded ad. On reward, it saves the
 * theme unlock, logs it, broadcasts a reward action and hides the panel. On a close with no
 * reward, it puts the panel back into its loading look and starts a new load. That load goes
 * through the controller when one is set; otherwise it builds a new direct ad request whose result
 * reaches the panel's loadCallback. Failure-to-show and open events do nothing beyond the base
 * class.
 */
package com.jalriza;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galtanix.stats.EventLogger;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.lib.ch.ChargingVersionService;

final class PanelAdCallback extends RewardedAdCallback {

    final RewardPanel panel;

    PanelAdCallback(final RewardPanel self) {
        panel = self;
    }

    @Override
    public final void onRewardedAdClosed() {
        super.onRewardedAdClosed();
        // State drops to NONE first, so a later showPanel or claim tap treats the closed ad as
        // used.
        panel.state = RewardPanel.STATE_NONE;
        if (!panel.rewarded) {
            panel.adContainer.setVisibility(View.GONE);
            panel.loadingView.setVisibility(View.VISIBLE);
            if (panel.adProvider != null) {
                panel.adProvider.refreshAd(panel.appContext);
            } else {
                final String appId = ChargingVersionService.getAdMobAppid(panel.appContext);

                if (!TextUtils.isEmpty(appId)) {
                    MobileAds.initialize(panel.appContext, appId);
                }

                final String adUnitId = ChargingVersionService.getThemeAdmobReward(panel.appContext);

                // With no ad unit configured no load can start, so the panel switches to its
                // fallback message and the FAILED state.
                if (TextUtils.isEmpty(adUnitId)) {
                    panel.showFallbackMessage();
                } else {
                    final Bundle bundle = new Bundle();
                    bundle.putBoolean("_noRefresh", true);
                    final AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();

                    panel.rewardedAd = new RewardedAd(panel.appContext, adUnitId);
                    panel.rewardedAd.loadAd(request, panel.loadCallback);
                }
            }
        }

        // Set on every close, rewarded or not. A later load result will not show itself unless a
        // claim tap clears this again.
        panel.adClosed = true;
    }

    @Override
    public final void onRewardedAdFailedToShow(final int errorCode) {
        super.onRewardedAdFailedToShow(errorCode);
    }

    @Override
    public final void onRewardedAdOpened() {
        super.onRewardedAdOpened();
    }

    @Override
    public final void onUserEarnedReward(final RewardItem rewardItem) {
        panel.rewarded = true;
        RewardPanel.unlockTheme(panel.appContext);
        EventLogger.log(panel.appContext, "admob_incent_call_back_position_para", "theme");
        // The action string is the package name plus a fixed suffix, so receivers must register
        // for that exact string.
        Intent intent = new Intent(panel.appContext.getPackageName() + "_action_admob_reward");
        panel.appContext.sendBroadcast(intent);
        panel.hidePanel();
        // Cleared after hiding, so the next showPanel requests an ad again.
        panel.state = RewardPanel.STATE_NONE;
    }
}
