package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Stand-in for the Google Mobile Ads SDK's MobileAds entry point (the SDK is not served here).
 * initialize only remembers the app id; no SDK starts. The rewarded video ad it hands out loads
 * nothing and reports "no fill".
 */
public final class MobileAds {
    private static String appId;
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    /** The process's one rewarded video ad. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new NoFillRewardedVideoAd();
        }
        return rewardedVideoAd;
    }

    private static final class NoFillRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            final RewardedVideoAdListener l = listener;
            if (l != null) {
                NoFill.report(() -> l.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
            }
        }

        /** No load of this stand-in ever fills. */
        @Override
        public boolean isLoaded() {
            return false;
        }

        /** Plays the loaded video: there is none here, so nothing opens and no reward is given. */
        @Override
        public void show() {
        }
    }
}
