package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NoFill;

/**
 * Stand-in for the Google Mobile Ads SDK's RewardedAd (the SDK is not served here): loadAd fetches
 * nothing and reports "no fill", so the ad is never loaded; show reports that it is not ready and
 * gives no reward.
 */
public final class RewardedAd {
    /** The error code of a show without a loaded ad. */
    public static final int ERROR_CODE_NOT_READY = 1;

    private final Context context;
    private final String adUnitId;

    public RewardedAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        if (callback != null) {
            NoFill.report(() -> callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }

    /** No load of this stand-in ever fills. */
    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (callback != null) {
            NoFill.report(() -> callback.onRewardedAdFailedToShow(ERROR_CODE_NOT_READY));
        }
    }
}
