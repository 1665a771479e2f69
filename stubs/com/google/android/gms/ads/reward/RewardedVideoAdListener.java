package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK's legacy RewardedVideoAdListener (the SDK is not served
 * here): the events of a rewarded video. With this stand-in only onRewardedVideoAdFailedToLoad
 * ever comes, with AdRequest.ERROR_CODE_NO_FILL.
 */
public interface RewardedVideoAdListener {
    void onRewarded(RewardItem item);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoCompleted();

    void onRewardedVideoStarted();
}
