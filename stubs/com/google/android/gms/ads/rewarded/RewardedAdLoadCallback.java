package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the Google Mobile Ads SDK's RewardedAdLoadCallback (the SDK is not served here):
 * the outcome of RewardedAd.loadAd. With this stand-in it is always onRewardedAdFailedToLoad with
 * AdRequest.ERROR_CODE_NO_FILL.
 */
public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
