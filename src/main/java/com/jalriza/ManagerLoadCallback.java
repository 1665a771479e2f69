/*
 * Forwards load results of a directly created rewarded ad to the manager's current loadCallback,
 * and drops them when none is set.
 */
package com.jalriza;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

final class ManagerLoadCallback extends RewardedAdLoadCallback {

    final RewardedAdManager manager;

    ManagerLoadCallback(RewardedAdManager self) {
        manager = self;
    }

    @Override
    public final void onRewardedAdFailedToLoad(final int errorCode) {
        if (manager.loadCallback != null) {
            manager.loadCallback.onRewardedAdFailedToLoad(errorCode);
        }
    }

    @Override
    public final void onRewardedAdLoaded() {
        // Stamped before forwarding. isAdReady's 30-minute age check measures from this time, so
        // the callback already sees the new value.
        manager.loadedAt = System.currentTimeMillis();
        if (manager.loadCallback != null) {
            manager.loadCallback.onRewardedAdLoaded();
        }
    }

}
