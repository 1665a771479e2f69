package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the Google Mobile Ads SDK's RewardItem of the RewardedAd API (the SDK is not served
 * here): the reward a watched ad earns. No ad shows with this stand-in, so none is ever given.
 */
public interface RewardItem {
}
