package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.api.AdViewApi;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

/**
 * Stand-in for Facebook Audience Network's banner AdView (the SDK is not served here). Its work
 * is done by the api the dynamic loader hands out; without the network's dex (always, here) that
 * is the fallback loader's, so loadAd reports AdError.NO_FILL to the listener and the view stays
 * empty.
 */
public final class AdView extends RelativeLayout implements Ad {
    private final AdViewApi api;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.api = DynamicLoaderFactory.makeLoader(context).createAdViewApi(this, context, placementId, adSize);
    }

    public void setAdListener(AdListener listener) {
        api.setAdListener(listener);
    }

    public void loadAd() {
        api.loadAd();
    }

    public void destroy() {
        api.destroy();
    }
}
