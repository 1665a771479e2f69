/*
 * Turns mobile ads SDK callbacks for one MixAdController into daily usage counts and updates to
 * that controller's load state. Clicks, impressions and unfilled requests each add one to a named
 * daily count through AdManager. Loads go to the controller's onAdLoadSuccess, and closing an
 * interstitial starts the next request on the same object.
 */
package com.garnolia.ad;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.garnolia.ad.util.AdDebugLog;

final class AdEventTracker extends AdListener {
    /**
     * Shared with the controller that created this tracker. It is read and written on every close,
     * failure and load callback.
     */
    final MixAdController owner;

    AdEventTracker(MixAdController controller) {
        super();
        this.owner = controller;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // Counted under "daily_click_ad", which MixAdController reads back as clickCount in its
        // daily cap check.
        AdManager.incrementDailyCount(AdManager.appContext, "daily_click_ad");
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        // Preload the next interstitial once the current one is dismissed
        if (owner.interstitialAd != null) {
            // Reuses the existing InterstitialAd instead of building a new one. Only loadState
            // changes here; lastLoadTime keeps the time of the earlier request.
            owner.interstitialAd.loadAd(new AdRequest.Builder().build());
            owner.loadState = "loading";
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // Setting "fail" lets the controller's next loadAd or refreshAd pass its gate and issue a
        // fresh request.
        owner.loadState = "fail";
        new StringBuilder("onAdFailedToLoad ").append(errorCode).append(owner.toString());
        AdDebugLog.log();
        // Adds to the unfilled half of the request total that loadAd sums as reqCount.
        AdManager.incrementDailyCount(AdManager.appContext, "daily_req_ad_no_filled");
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        // An impression counts as a show for the "daily_show_ad" cap.
        AdManager.incrementDailyCount(AdManager.appContext, "daily_show_ad");
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        owner.onAdLoadSuccess();
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
    }
}
