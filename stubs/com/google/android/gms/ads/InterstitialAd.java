package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's legacy InterstitialAd (the SDK is not served here):
 * loadAd fetches nothing and tells the listener "no fill", so the ad is never loaded and show()
 * opens nothing.
 */
public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        if (listener != null) {
            NoFill.report(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }

    /** No load of this stand-in ever fills. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad: there is none here, so nothing opens. */
    public void show() {
    }
}
