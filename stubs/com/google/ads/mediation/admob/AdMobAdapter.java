package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter class (part of the Google Mobile Ads SDK, not served
 * here). The code only names it, as the key of the network extras bundle it adds to an AdRequest
 * (AdRequest.Builder.addNetworkExtrasBundle); no mediation runs with this stand-in.
 */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
