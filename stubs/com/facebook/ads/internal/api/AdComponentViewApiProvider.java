package com.facebook.ads.internal.api;

/**
 * Part of the Facebook Audience Network stand-in (the SDK is not served here): where an
 * AdComponentView gets the api it attaches.
 */
public interface AdComponentViewApiProvider {
    AdComponentViewApi getAdComponentViewApi();
}
