/*
 * Drives Facebook Audience Network ads for one slot, with adType choosing an interstitial, a
 * native ad set from NativeAdsManager, or a 250-high banner. loadAd and refreshAd pass a chain of
 * gates (Facebook app present, package check, daily counters, install source, launcher match),
 * then build the SDK object, register this instance as its listener and set loadState to loading.
 * The SDK callbacks on this class move loadState to success or fail and bump the daily counters in
 * AdManager, which the gates read on the next request. isReady and getAd report from the same
 * per-type state, and destroy releases or consumes the current ad.
 */
package com.garnolia.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.galtanix.stats.EventLogger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.lib.ch.ChargingVersionService;
import com.midelor.util.DensityUtils;
import com.midelor.util.NetworkUtils;
import com.garnolia.ad.util.AdDebugLog;

public final class FacebookAd extends BaseAd implements InterstitialAdListener, NativeAdsManager.Listener {
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    private NativeAdsManager nativeAdsManager;
    /**
     * Number of native ads already consumed from the current manager. destroy raises it, and the
     * manager counts as ready only while its unique ad count exceeds it. Example: with 2 unique
     * ads and a threshold of 0 the slot is ready; after two destroy calls the threshold is 2 and
     * it is not, so the next load builds a new manager and resets the threshold to 0.
     */
    private int nativeAdThreshold = 0;
    /**
     * Process-wide cache of the Facebook app check: -1 means not yet checked, 1 installed, 0
     * absent.
     */
    private static int facebookInstalledFlag = -1;


    /**
     * Takes the next ad from the loaded manager and adds it to viewGroup. It does nothing when
     * viewGroup is null, the slot is not ready, or the manager yields no further ad. Raising
     * nativeAdThreshold is left to destroy.
     */
    public static void showNativeAd(FacebookAd facebookAd, Context context, ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        Object ad = facebookAd.getAd();
        NativeAd facebookNativeAd = null;
        if (ad instanceof NativeAdsManager) {
            NativeAdsManager manager = (NativeAdsManager) ad;
            facebookNativeAd = manager.nextNativeAd();
        }

        if (facebookNativeAd != null) {
            // Clears any view binding the ad kept from an earlier display before it is rendered
            // into a new view.
            facebookNativeAd.unregisterView();
            ViewGroup adView = (ViewGroup) NativeAdView.render(context, facebookNativeAd);
            // Fixed height of 380 dp converted to pixels for the current screen density; the width
            // fills the parent.
            int vh = DensityUtils.dpToPx(380.0F, context.getResources().getDisplayMetrics());
            ViewGroup.LayoutParams adViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, vh);
            viewGroup.addView(adView, adViewParams);
            // Replaces whatever listener the ad carried with one whose callbacks do nothing.
            facebookNativeAd.setAdListener(new EmptyNativeAdListener());
        }
    }

    /**
     * Only the first call queries PackageManager. getPackageInfo throws when the package is
     * absent, which the catch turns into 0, and later calls reuse the cached flag.
     */
    private static boolean isFacebookInstalled(Context context) {
        if (facebookInstalledFlag == -1) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo("com.facebook.katana", 0);
                if (packageInfo != null) {
                    facebookInstalledFlag = 1;
                } else {
                    facebookInstalledFlag = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                facebookInstalledFlag = 0;
            }
        }
        if (facebookInstalledFlag == 0) {
            AdDebugLog.log();
            return false;
        }
        return true;
    }

    @Override
    public final void loadAd(Context context) {
        if (!isFacebookInstalled(context)) {
            AdDebugLog.log();
            return;
        }

        // Outside debug mode the app must also pass ChargingVersionService's package check.
        if (!AdManager.debugMode && !ChargingVersionService.isMatchServicePkg(context)) {
            return;
        }

        int dailyClick = AdManager.getDailyCount(context, "daily_click_ad");
        int dailyShow = AdManager.getDailyCount(context, "daily_show_ad");
        int dailyReq = AdManager.getDailyCount(context, "daily_req_ad_filled") +
                AdManager.getDailyCount(context, "daily_req_ad_no_filled");
        // Returns only when all three daily counters exceed their maxima at once. For example,
        // with maxima of 100, 20 and 5, counts of 120 requests, 25 shows and 3 clicks still let
        // the load go on.
        if (dailyReq > AdManager.adReqMax && dailyShow > AdManager.adShowMax && dailyClick > AdManager.adClickMax) {
            return;
        }

        if (!AdManager.isFromPlayStore(context)) {
            return;
        }

        if (!AdManager.launcherPkgMatch) {
            return;
        }

        // With a delegate set, the delegate performs the whole load and this instance builds
        // nothing.
        if (delegate != null) {
            delegate.loadAd(context);
            return;
        }
        super.loadAd(context);

        if (TextUtils.equals(adType, "interstitial")) {
            // A new interstitial is created when there is none, the last load failed or never ran,
            // or a loaded ad has expired.
            if (interstitialAd == null || TextUtils.equals(loadState, LOAD_STATE_FAIL) || TextUtils.equals(loadState, LOAD_STATE_NONE)
                    || (TextUtils.equals(loadState, LOAD_STATE_SUCCESS) && isExpired())) {
                // Debug mode uses a fixed literal id rather than placementId.
                if (AdManager.debugMode) {
                    interstitialAd = new InterstitialAd(context, "YOUR_PLACEMENT_ID");
                } else {
                    interstitialAd = new InterstitialAd(context, placementId);
                }
                interstitialAd.setAdListener(this);
                interstitialAd.loadAd();
                loadState = LOAD_STATE_LOADING;
                lastLoadTime = System.currentTimeMillis();
            }
        } else if (TextUtils.equals(adType, "native")) {
            // Outside DEBUG, a native load already in flight, or a missing placementId, stops the
            // request here.
            if (!AdManager.debugMode && (TextUtils.equals(loadState, LOAD_STATE_LOADING)
                    || TextUtils.isEmpty(placementId))) {
                return;
            }
            // A new manager is built when none exists, the last load failed or never ran, a
            // success has expired, or every loaded ad has been consumed (unique count <=
            // nativeAdThreshold).
            if (nativeAdsManager == null || TextUtils.equals(loadState, LOAD_STATE_FAIL) || TextUtils.equals(loadState, LOAD_STATE_NONE)
                    || (TextUtils.equals(loadState, LOAD_STATE_SUCCESS) && isExpired())
                    || nativeAdsManager.getUniqueNativeAdCount() <= nativeAdThreshold) {
                nativeAdThreshold = 0;
                if (AdManager.debugMode) {
                    // Requests 2 ads when lastLoadTime is -1 (never loaded) or 0 (after destroy),
                    // and 1 otherwise.
                    nativeAdsManager = new NativeAdsManager(context, "YOUR_PLACEMENT_ID", lastLoadTime <= 0 ? 2 : 1);
                } else {
                    nativeAdsManager = new NativeAdsManager(context, placementId, lastLoadTime <= 0 ? 2 : 1);
                }


                nativeAdsManager.setListener(this);
                loadState = LOAD_STATE_LOADING;
                // With auto-refresh off, a new batch arrives only through loadAd or refreshAd.
                nativeAdsManager.disableAutoRefresh();
                nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                lastLoadTime = System.currentTimeMillis();
            }
        } else if (TextUtils.equals(adType, "banner")) {
            // When the view exists and is loading or holds an unexpired success, it is kept and
            // loaded again below rather than rebuilt.
            if (bannerAdView == null || TextUtils.equals(loadState, LOAD_STATE_FAIL) || TextUtils.equals(loadState, LOAD_STATE_NONE)
                    || (TextUtils.equals(loadState, LOAD_STATE_SUCCESS) && isExpired())) {

                // The empty-id check applies only outside debug mode; in debug mode placementId is
                // passed as it is.
                if (!AdManager.debugMode && TextUtils.isEmpty(placementId)) {
                    return;
                }

                bannerAdView = new AdView(context, placementId, AdSize.RECTANGLE_HEIGHT_250);
            }
            bannerAdView.setAdListener(this);
            bannerAdView.loadAd();
            loadState = LOAD_STATE_LOADING;
            lastLoadTime = System.currentTimeMillis();
        }
    }

    @Override
    public final boolean isReady() {
        if (delegate != null) {
            return delegate.isReady();
        }
        super.isReady();
        // A switch on a null String throws NullPointerException, so adType must be non-null here.
        // An unknown type falls through to false.
        switch (adType) {
            case "interstitial":
                return interstitialAd != null && interstitialAd.isAdLoaded();
            case "native":
                return nativeAdsManager != null && nativeAdsManager.getUniqueNativeAdCount() > nativeAdThreshold;
            case "banner":
                // A banner is ready once onAdLoaded has set the success state.
                return bannerAdView != null && LOAD_STATE_SUCCESS.equals(loadState);
        }
        return false;
    }

    @Override
    public final Object getAd() {
        if (delegate != null) {
            return delegate.getAd();
        }
        super.getAd();
        // Returns the SDK object itself (InterstitialAd, NativeAdsManager or AdView) under the
        // same conditions as isReady, or null. The banner branch checks only loadState.
        switch (adType) {
            case "interstitial":
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    return interstitialAd;
                }
                break;
            case "native":
                if (nativeAdsManager != null && nativeAdsManager.getUniqueNativeAdCount() > nativeAdThreshold) {
                    return nativeAdsManager;
                }
                break;
            case "banner":
                if (TextUtils.equals(loadState, LOAD_STATE_SUCCESS)) {
                    return bannerAdView;
                }
                break;
        }
        return null;
    }

    @Override
    public final void refreshAd(Context context) {

        // The app check and connectivity are both logged as events before any gate, so every call
        // reports them even when it returns early.
        boolean facebookInstalled = isFacebookInstalled(context);
        boolean connected = NetworkUtils.isConnected();

        if (!facebookInstalled) {
            AdDebugLog.log();
        }
        EventLogger.logEvent(context, "newad_fb_request_fb_para", facebookInstalled ? "hasfb" : "nofb");
        EventLogger.logEvent(context, "newad_fb_request_conn_para", connected ? "hasconn" : "noconn");
        if (!facebookInstalled || !connected) {
            return;
        }

        //检测包名签名
        if (!AdManager.debugMode && !ChargingVersionService.isMatchServicePkg(context)) {
            return;
        }

        // Unlike loadAd, refreshAd does not forward to a delegate: with a delegate set, the
        // refresh does nothing.
        if (delegate != null) {
            return;
        }

        int dailyClick = AdManager.getDailyCount(context, "daily_click_ad");
        int dailyShow = AdManager.getDailyCount(context, "daily_show_ad");
        int dailyReq = AdManager.getDailyCount(context, "daily_req_ad_filled") +
                AdManager.getDailyCount(context, "daily_req_ad_no_filled");

        if (dailyReq > AdManager.adReqMax && dailyShow > AdManager.adShowMax && dailyClick > AdManager.adClickMax) {
            return;
        }

        if (!AdManager.isFromPlayStore(context)) {
            return;
        }

        if (!AdManager.launcherPkgMatch) {
            return;
        }

        super.refreshAd(context);

        if (TextUtils.equals(adType, "interstitial")) {
            // Interstitial refresh ignores expiry, so a loaded or loading ad is left alone.
            if (interstitialAd == null || TextUtils.equals(loadState, LOAD_STATE_FAIL) || TextUtils.equals(loadState, LOAD_STATE_NONE)) {
                if (AdManager.debugMode) {
                    interstitialAd = new InterstitialAd(context, "YOUR_PLACEMENT_ID");
                } else {
                    interstitialAd = new InterstitialAd(context, placementId);
                }
                interstitialAd.setAdListener(this);
                interstitialAd.loadAd();
                lastLoadTime = System.currentTimeMillis();
                loadState = LOAD_STATE_LOADING;
            }
        } else if (TextUtils.equals(adType, "native")) {
            if (TextUtils.equals(loadState, LOAD_STATE_FAIL) || TextUtils.equals(loadState, LOAD_STATE_NONE)
                    || (TextUtils.equals(loadState, LOAD_STATE_SUCCESS) && isExpired())
                    || nativeAdsManager == null || nativeAdsManager.getUniqueNativeAdCount() <= nativeAdThreshold) {

                nativeAdThreshold = 0;
                if (AdManager.debugMode) {
                    // In DEBUG a native refresh replaces the manager and requests 2 ads,
                    // even while a load is in flight.
                    nativeAdsManager = new NativeAdsManager(context, "YOUR_PLACEMENT_ID", 2);
                    nativeAdsManager.setListener(this);
                    nativeAdsManager.disableAutoRefresh();
                    loadState = LOAD_STATE_LOADING;
                    nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                    lastLoadTime = System.currentTimeMillis();
                } else if (!TextUtils.equals(loadState, LOAD_STATE_LOADING)) {
                    if (TextUtils.isEmpty(placementId)) {
                        return;
                    }
                    // Refresh always asks for 2 ads, whereas loadAd asks for 1 after the first
                    // load.
                    nativeAdsManager = new NativeAdsManager(context, placementId, 2);
                    nativeAdsManager.setListener(this);
                    loadState = LOAD_STATE_LOADING;
                    nativeAdsManager.disableAutoRefresh();
                    nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                    lastLoadTime = System.currentTimeMillis();
                }
            }
        } else if (TextUtils.equals(adType, "banner")) {
            if (bannerAdView == null || TextUtils.equals(loadState, LOAD_STATE_FAIL) || TextUtils.equals(loadState, LOAD_STATE_NONE)
                    || (TextUtils.equals(loadState, LOAD_STATE_SUCCESS) && isExpired())) {

                if (!AdManager.debugMode && TextUtils.isEmpty(placementId)) {
                    return;
                }

                bannerAdView = new AdView(context, placementId, AdSize.RECTANGLE_HEIGHT_250);
            }
            bannerAdView.setAdListener(this);
            bannerAdView.loadAd();
            loadState = LOAD_STATE_LOADING;
            lastLoadTime = System.currentTimeMillis();

        }
    }

    @Override
    public final void destroy(Context context) {
        if (delegate != null) {
            delegate.destroy(context);
            return;
        }
        super.destroy(context);
        // The interstitial keeps its object reference but is set to LOAD_STATE_NONE, which makes
        // the next loadAd build a fresh one.
        if (TextUtils.equals(adType, "interstitial")) {
            if (interstitialAd != null) {
                interstitialAd.destroy();
                loadState = LOAD_STATE_NONE;
            }
        } else if (TextUtils.equals(adType, "native")) {
            // The native manager is kept and only the consumed count rises, so isReady turns false
            // once every loaded ad has been used.
            nativeAdThreshold++;
        } else if (TextUtils.equals(adType, "banner")) {
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
                loadState = LOAD_STATE_NONE;
            }
        }
    }

    @Override
    public final long getLastLoadTime() {
        if (delegate != null) {
            return delegate.getLastLoadTime();
        }
        return super.getLastLoadTime();
    }

    @Override
    public final void onAdClicked(Ad ad) {
        // Clicks, impressions and request outcomes feed the daily counters that loadAd and
        // refreshAd compare against AdManager's maxima.
        AdManager.incrementDailyCount(AdManager.appContext, "daily_click_ad");
    }

    /**
     * NativeAdsManager failure: marks the slot failed and drops the manager, so the next load
     * rebuilds it.
     */
    @Override
    public final void onAdError(AdError adError) {
        new StringBuilder("onAdError ").append(adError.getErrorMessage()).append(toString());
        AdDebugLog.log();
        AdManager.incrementDailyCount(AdManager.appContext, "daily_req_ad_no_filled");
        loadState = LOAD_STATE_FAIL;
        nativeAdsManager = null;
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // Called for both the interstitial and the banner, since each registers this instance as
        // its listener.
        onAdLoadSuccess();
    }


    @Override
    public final void onAdsLoaded() {
        // Success callback of NativeAdsManager.
        onAdLoadSuccess();
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        // Shared error callback for interstitial and banner. The failure is always counted, but
        // interstitialAd and loadState change only when an interstitial object exists, so a banner
        // error with no interstitial leaves loadState as it was.
        AdManager.incrementDailyCount(AdManager.appContext, "daily_req_ad_no_filled");
        if (interstitialAd != null) {
            interstitialAd = null;
            loadState = LOAD_STATE_FAIL;
            new StringBuilder("onError ").append(adError.getErrorCode()).append(" ").append(adError.getErrorMessage())
                    .append(toString());
            AdDebugLog.log();
        }
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        // Once dismissed, the interstitial is destroyed and cleared, so isReady returns false and
        // the next loadAd creates a new one.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
            loadState = LOAD_STATE_NONE;
        }
        new StringBuilder("onInterstitialDismissed ").append(toString());
        AdDebugLog.log();
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        new StringBuilder("onInterstitialDisplayed ").append(toString());
        AdDebugLog.log();
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        // Counts one show toward today's daily_show_ad total.
        AdManager.incrementDailyCount(AdManager.appContext, "daily_show_ad");
    }
}
