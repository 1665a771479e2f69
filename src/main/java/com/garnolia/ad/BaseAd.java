/*
 * Holds the shared state of one ad slot (placement, ad type, network source, load state and
 * timestamps) and the default lifecycle methods that subclasses override. The base methods only
 * log. A subclass does the real loading, calls onAdLoadSuccess when an ad arrives, and uses
 * isExpired and lastLoadTime to decide when to reload. An optional delegate receives this
 * instance's listener and answers its last-load-time query.
 */
package com.garnolia.ad;

import android.content.Context;
import android.text.TextUtils;

import com.garnolia.ad.util.AdDebugLog;

public class BaseAd {
    String place = INTERNAL_PLACE;
    public String adType = "interstitial";
    public String loadState = LOAD_STATE_NONE;
    public String source = "fb";
    /**
     * -1 means never loaded, and destroy sets it to 0. Subclasses that test lastLoadTime <= 0
     * treat both cases as a first load.
     */
    protected long lastLoadTime = -1;
    public long loadedTime = -1;
    public boolean enabled = true;
    protected AdCallback listener;
    protected BaseAd delegate;
    /**
     * 当前的广告id
     */
    String placementId;

    static final String LOAD_STATE_NONE = "none";
    static final String LOAD_STATE_LOADING = "loading";
    static final String LOAD_STATE_SUCCESS = "suc";
    static final String LOAD_STATE_FAIL = "fail";

    protected static final String INTERNAL_PLACE = "Boost";

    public void loadAd(Context context) {
        new StringBuilder("loadAd ").append(toString());
        AdDebugLog.log();
    }

    public final void setDelegate(BaseAd delegate) {
        this.delegate = delegate;
    }

    /**
     * The delegate gets the callback first, then this instance keeps it too, so both report to the
     * same listener.
     */
    public final void setListener(AdCallback adCallback) {
        if (delegate != null) {
            delegate.setListener(adCallback);
        }
        listener = adCallback;
    }

   public boolean isReady() {
        new StringBuilder("checkAd ").append(toString());
        AdDebugLog.log();
        return false;
    }

    public Object getAd() {
        new StringBuilder("getAd ").append(toString());
        AdDebugLog.log();
        return null;
    }

    public void refreshAd(Context context) {
        new StringBuilder("updateAd ").append(toString());
        AdDebugLog.log();
    }

    /**
     * Counts one filled request toward today's daily_req_ad_filled total and starts the expiry
     * clock by stamping loadedTime.
     */
    public final void onAdLoadSuccess() {
        AdManager.incrementDailyCount(AdManager.appContext, "daily_req_ad_filled");
        loadState = "suc";
        new StringBuilder("onAdLoadSuc ").append(toString());
        AdDebugLog.log();
        loadedTime = System.currentTimeMillis();

        if (TextUtils.equals(place, "setting") || TextUtils.equals(place, "edit_mode")) {
            System.currentTimeMillis();
        }
    }

    public void destroy(Context context) {
        lastLoadTime = 0;
        new StringBuilder("destroy ").append(toString());
        AdDebugLog.log();
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * True when nothing has loaded yet (loadedTime -1) or the load is older than one hour
     * (3,600,000 ms). For example, an ad loaded 61 minutes ago is expired and one loaded 59
     * minutes ago is not.
     */
    protected final boolean isExpired() {
        return loadedTime < 0 || System.currentTimeMillis() - loadedTime > 3600 * 1000;
    }

    public final String getPlace() {
        return place;
    }

    /**
     * Follows the delegate chain, so the value comes from the last instance in the chain.
     */
    public long getLastLoadTime() {
        if (delegate != null) {
            return delegate.getLastLoadTime();
        }
        return lastLoadTime;
    }

    @Override
    public String toString() {
        return " place:" + place + " source:" + source + " Type:" + adType;
    }

    /**
     * Plain holder for one placement's configuration: place, type, network name, placement id and
     * enabled flag.
     */
    protected static final class AdInfo {
        String place;
        String adType;
        String network;
        String placementId;
        boolean enabled;
    }
}
