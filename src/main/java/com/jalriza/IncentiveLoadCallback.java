/*
 * Passes the result of a rewarded-ad load to the incentive activity. Each outcome first updates
 * the activity's provider load state. Then, only if the activity's rewarded flag is set, it shows
 * the fallback view on failure or plays the ad on success. Last, it logs the outcome as fail or
 * succ.
 */
package com.jalriza;

import com.galtanix.stats.EventLogger;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

final class IncentiveLoadCallback extends RewardedAdLoadCallback {

    final IncentiveActivity activity;

    IncentiveLoadCallback(IncentiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRewardedAdFailedToLoad(int errorCode) {
        super.onRewardedAdFailedToLoad(errorCode);
        activity.setProviderLoadState();
        if (activity.rewarded) {
            activity.showFallbackView();
        }
        EventLogger.log(activity, "admob_incent_video_ad_request_para", "fail");
    }

    @Override
    public final void onRewardedAdLoaded() {
        super.onRewardedAdLoaded();
        activity.setProviderLoadState();
        if (activity.rewarded) {
            activity.playRewardedAd();
        }
        EventLogger.log(activity, "admob_incent_video_ad_request_para", "succ");
    }
}
