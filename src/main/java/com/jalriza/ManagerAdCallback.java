/*
 * Forwards show-time events of a directly loaded rewarded ad to the manager's adCallback. The
 * callback is read when each event fires, so one set through setCallbacks after show began still
 * gets the later events. While adCallback is null, events are dropped.
 */
package com.jalriza;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

final class ManagerAdCallback extends RewardedAdCallback {

    final RewardedAdManager manager;

    ManagerAdCallback(RewardedAdManager self) {
        manager = self;
    }

    @Override
    public final void onRewardedAdClosed() {
        super.onRewardedAdClosed();
        // release() nulls adCallback, so events that arrive after release reach nobody.
        if (manager.adCallback != null) {
            manager.adCallback.onRewardedAdClosed();
        }
    }

    @Override
    public final void onRewardedAdFailedToShow(final int errorCode) {
        super.onRewardedAdFailedToShow(errorCode);
        if (manager.adCallback != null) {
            manager.adCallback.onRewardedAdFailedToShow(errorCode);
        }
    }

    @Override
    public final void onRewardedAdOpened() {
        super.onRewardedAdOpened();
        if (manager.adCallback != null) {
            manager.adCallback.onRewardedAdOpened();
        }
    }

    @Override
    public final void onUserEarnedReward(final RewardItem rewardItem) {
        if (manager.adCallback != null) {
            manager.adCallback.onUserEarnedReward(rewardItem);
        }
    }
}
