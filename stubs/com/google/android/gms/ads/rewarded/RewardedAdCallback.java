package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the Google Mobile Ads SDK's RewardedAdCallback (the SDK is not served here): the
 * events of showing a rewarded ad. With this stand-in no ad is ever loaded, so a show reports
 * onRewardedAdFailedToShow with RewardedAd.ERROR_CODE_NOT_READY.
 */
public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
