package com.jalriza;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

/**
 * Show callback of IncentiveActivity: a watched video earns the reward, whose time is kept for
 * isRewardValid; closing the video closes the screen.
 */
final class RewardCallback extends RewardedAdCallback {

    final IncentiveActivity activity;

    RewardCallback(IncentiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUserEarnedReward(final RewardItem rewardItem) {
        IncentiveActivity.saveRewardTime(activity.getApplicationContext());
    }

    @Override
    public final void onRewardedAdClosed() {
        super.onRewardedAdClosed();
        activity.finish();
    }
}
