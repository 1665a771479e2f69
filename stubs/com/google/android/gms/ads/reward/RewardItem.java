package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK's legacy RewardItem (the SDK is not served here): the
 * reward a watched video earns. No video plays with this stand-in, so none is ever given.
 */
public interface RewardItem {
}
