/*
 * Turns the older rewarded-video listener events from the controller's ad into the manager's
 * newer-style callbacks. Load results go to loadCallback; open, close and reward go to adCallback,
 * each only when that callback is set. Left-application, started and completed events are ignored.
 */
package com.jalriza;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

final class ManagerVideoListener implements RewardedVideoAdListener {

    final RewardedAdManager manager;

    ManagerVideoListener(final RewardedAdManager self) {
        manager = self;
    }

    @Override
    public final void onRewarded(final RewardItem rewardItem) {
        if (manager.adCallback != null) {
            // The reward is passed on as null because the older RewardItem is a different type
            // from the one the newer callback takes, so receivers must accept a null item.
            manager.adCallback.onUserEarnedReward(null);
        }
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        if (manager.adCallback != null) {
            manager.adCallback.onRewardedAdClosed();
        }
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(final int errorCode) {
        if (manager.loadCallback != null) {
            manager.loadCallback.onRewardedAdFailedToLoad(errorCode);
        }
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        // Records the load time as the direct path does, though isAdReady does not read it while a
        // controller is present.
        manager.loadedAt = System.currentTimeMillis();
        if (manager.loadCallback != null) {
            manager.loadCallback.onRewardedAdLoaded();
        }
    }

    @Override
    public final void onRewardedVideoAdOpened() {
        if (manager.adCallback != null) {
            manager.adCallback.onRewardedAdOpened();
        }
    }

    @Override
    public final void onRewardedVideoCompleted() {

    }

    @Override
    public final void onRewardedVideoStarted() {

    }

}
