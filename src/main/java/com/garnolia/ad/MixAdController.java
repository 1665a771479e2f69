/*
 * Loads, holds and releases one ad of the kind named by adType through the mobile ads SDK:
 * interstitial, native, banner or rewarded. When delegate is set, calls are passed to it or
 * ignored instead. loadAd and refreshAd share the same gates: AdManager daily counts, the
 * install-source check and launcherPkgMatch. They also share one state machine on the string
 * loadState, compared against "none", "loading", "suc" and "fail". Results come back through
 * AdEventTracker, onUnifiedNativeAdLoaded or the rewarded callbacks here, which forward each event
 * to an optional rewardListener. isReady and getAd read the held ad, and destroy drops it.
 */
package com.garnolia.ad;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galtanix.stats.EventLogger;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.garnolia.ad.util.AdDebugLog;

public final class MixAdController extends BaseAd implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener, RewardedVideoAdListener {
    /**
     * Package-visible so AdEventTracker can request the next interstitial after one closes.
     */
    InterstitialAd interstitialAd;
    private AdLoader nativeAdLoader;
    private AdView bannerAd;
    private UnifiedNativeAd nativeAd;
    private RewardedVideoAd rewardedVideoAd;
    private RewardedVideoAdListener rewardListener;
    /**
     * One tracker serves the interstitial, the native loader and the banner, so counts and
     * loadState updates apply whichever kind is in use.
     */
    private AdListener adListener = new AdEventTracker(this);
    /**
     * Native image assets come back as loaded images, not as URLs.
     */
    private NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setReturnUrlsForImageAssets(false).build();

    @Override
    public final void loadAd(Context context) {
        // A wrapped ad handles loading itself
        if (delegate != null) {
            return;
        }

        int clickCount = AdManager.getDailyCount(context, "daily_click_ad");
        int showCount = AdManager.getDailyCount(context, "daily_show_ad");
        // The request total adds filled and unfilled requests.
        int reqCount = AdManager.getDailyCount(context, "daily_req_ad_filled") + AdManager.getDailyCount(context, "daily_req_ad_no_filled");
        // All three counts must exceed their limits to stop loading. For example, reqCount 51
        // against adReqMax 50 still loads while showCount 3 is at or under adShowMax 10.
        if (reqCount > AdManager.adReqMax && showCount > AdManager.adShowMax && clickCount > AdManager.adClickMax) {
            return;
        }

        if (!AdManager.isFromPlayStore(context)) {
            return;
        }

        if (!AdManager.launcherPkgMatch) {
            return;
        }

        if (TextUtils.equals(adType, "interstitial")) {
            boolean expired = false;
            // An existing interstitial in "loading" (or any state other than "fail", "none" or
            // "suc") returns at once. In "suc" it returns unless isExpired() is true. A null ad,
            // "fail" or "none" goes on to build a new one.
            if (interstitialAd != null && !TextUtils.equals(loadState, "fail") && !TextUtils.equals(loadState, "none")) {
                if (!TextUtils.equals(loadState, "suc")) {
                    return;
                }
                expired = isExpired();
                if (!expired) {
                    return;
                }
            }
            // A new InterstitialAd replaces the old reference rather than reloading it.
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdListener(adListener);
            AdRequest adRequest = new AdRequest.Builder().build();
            // In debugMode a fixed unit id is used, and otherwise placementId.
            if (AdManager.debugMode) {
                this.interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
            } else {
                this.interstitialAd.setAdUnitId(placementId);
            }
            this.interstitialAd.loadAd(adRequest);
            // The time is taken when the request is sent, not when it fills.
            lastLoadTime = System.currentTimeMillis();
            loadState = "loading";
            new StringBuilder("loadAd ").append(toString());
            AdDebugLog.log();
        } else if (TextUtils.equals(adType, "native")) {
            boolean expired = false;
            // This gate rests only on loadState. It does not check whether a loader or native ad
            // already exists.
            if (!TextUtils.equals(loadState, "fail") && !TextUtils.equals(loadState, "none")) {
                if (!TextUtils.equals(loadState, "suc")) {
                    return;
                }
                expired = isExpired();
                if (!expired) {
                    return;
                }
            }
            com.google.android.gms.ads.AdLoader.Builder builder;
            if (AdManager.debugMode) {
                builder = new com.google.android.gms.ads.AdLoader.Builder(context, "ca-app-pub-3940256099942544/2247696110");
            } else {
                builder = new com.google.android.gms.ads.AdLoader.Builder(context, placementId);
            }
            // Passing this as the unified native listener makes onUnifiedNativeAdLoaded store the
            // ad. adListener gets failures, clicks and impressions.
            nativeAdLoader = builder.forUnifiedNativeAd(this).withNativeAdOptions(nativeAdOptions).withAdListener(adListener).build();
            nativeAdLoader.loadAd(new AdRequest.Builder().build());
            lastLoadTime = System.currentTimeMillis();
            loadState = "loading";
            new StringBuilder("loadAd ").append(toString());
            AdDebugLog.log();
        } else if (TextUtils.equals(adType, "banner")) {
            boolean expired = false;
            if (bannerAd != null && !TextUtils.equals(loadState, "fail") && !TextUtils.equals(loadState, "none")) {
                if (!TextUtils.equals(loadState, "suc")) {
                    return;
                }
                expired = isExpired();
                if (!expired) {
                    return;
                }
            }

            this.bannerAd = new AdView(context);
            // Every banner is requested at the medium rectangle size.
            this.bannerAd.setAdSize(AdSize.MEDIUM_RECTANGLE);
            if (AdManager.debugMode) {
                this.bannerAd.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            } else {
                this.bannerAd.setAdUnitId(placementId);
            }
            this.bannerAd.setAdListener(adListener);
            AdRequest.Builder builder = new AdRequest.Builder();
            this.bannerAd.loadAd(builder.build());
            this.lastLoadTime = System.currentTimeMillis();
            this.loadState = "loading";
            new StringBuilder("loadAd ").append(toString());
            AdDebugLog.log();
        } else if (TextUtils.equals(adType, "reward")) {
            // One rewarded instance is created once and reused for later loads. Registering this
            // as its listener routes events through the state updates below before they are
            // forwarded.
            if (this.rewardedVideoAd == null) {
                this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
                this.rewardedVideoAd.setRewardedVideoAdListener(this);
            }

            String placement = placementId;
            if (AdManager.debugMode) {
                // In debugMode the fixed unit id overrides placementId.
                placement = "ca-app-pub-3940256099942544/5224354917";
            }

            // The rewarded gate ignores expiry. Only "suc" or "loading" skip the request, and
            // "fail", "none" or any other value loads again.
            if (TextUtils.equals(loadState, "suc") || TextUtils.equals(loadState, "loading")) {
                return;
            }

            AdRequest.Builder builder = new AdRequest.Builder();
            Bundle bundle = new Bundle();
            bundle.putBoolean("_noRefresh", true);
            // The bundle is attached as network extras for the AdMob adapter only.
            AdRequest request = builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            this.rewardedVideoAd.loadAd(placement, request);
            this.lastLoadTime = System.currentTimeMillis();
            this.loadState = "loading";
            new StringBuilder("loadAd ").append(toString());
            AdDebugLog.log();
        }
    }

    /**
     * Receives every rewarded callback that reaches this controller. destroy clears it.
     */
    public final void setRewardListener(RewardedVideoAdListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public final boolean isReady() {
        // With a delegate, readiness is entirely the delegate's.
        if (delegate != null) {
            return delegate.isReady();
        }
        // The held ads are checked in a fixed order whatever adType is. The interstitial and
        // rewarded ads also need the SDK's isLoaded(), while banner and native need only a
        // non-null object with loadState "suc".
        if (interstitialAd != null && interstitialAd.isLoaded() && TextUtils.equals(loadState, "suc")) {
            return true;
        } else if (bannerAd != null && TextUtils.equals(loadState, "suc")) {
            return true;
        } else if (nativeAd != null && TextUtils.equals(loadState, "suc")) {
            return true;
        } else {
            boolean ready = false;
            if (rewardedVideoAd != null && TextUtils.equals(loadState, "suc")) {
                if (rewardedVideoAd.isLoaded()) {
                    ready = true;
                }
            }
            if (ready) {
                return true;
            } else {
                // When no held ad qualifies, the answer comes from BaseAd.
                return super.isReady();
            }
        }
    }

    @Override
    public final Object getAd() {
        if (delegate != null) {
            return delegate.getAd();
        }
        super.getAd();

        // An interstitial is returned only once the SDK reports it loaded. The other kinds fall
        // through to null when their test fails.
        if (TextUtils.equals(adType, "interstitial")) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                return interstitialAd;
            }
        } else if (TextUtils.equals(adType, "native")) {
            // A stored native ad is returned without checking loadState.
            if (nativeAd != null) {
                return nativeAd;
            }
        } else if (TextUtils.equals(adType, "banner")) {
            if (bannerAd != null && TextUtils.equals(loadState, "suc")) {
                return bannerAd;
            }
        } else if (TextUtils.equals(adType, "reward")) {
            // The rewarded instance is returned whether or not it has loaded, and is null before
            // the first reward load.
            return rewardedVideoAd;
        }
        return null;
    }

    /**
     * Runs the same gates and per-kind checks as loadAd. It skips the per-branch debug log and
     * sets lastLoadTime and loadState once, after the branches.
     */
    @Override
    public final void refreshAd(Context context) {
        if (delegate != null) {
            return;
        }

        int clickCount = AdManager.getDailyCount(context, "daily_click_ad");
        int showCount = AdManager.getDailyCount(context, "daily_show_ad");
        int reqCount = AdManager.getDailyCount(context, "daily_req_ad_filled") + AdManager.getDailyCount(context, "daily_req_ad_no_filled");
        if (reqCount > AdManager.adReqMax && showCount > AdManager.adShowMax && clickCount > AdManager.adClickMax) {
            return;
        }

        if (!AdManager.isFromPlayStore(context)) {
            return;
        }

        if (!AdManager.launcherPkgMatch) {
            return;
        }

        new StringBuilder("updateAd ").append(toString());
        AdDebugLog.log();
        if (TextUtils.equals(adType, "interstitial")) {
            boolean expired = false;
            if (interstitialAd != null && !TextUtils.equals(loadState, "fail") && !TextUtils.equals(loadState, "none")) {
                if (!TextUtils.equals(loadState, "suc")) {
                    return;
                }
                expired = isExpired();
                if (!expired) {
                    return;
                }
            }
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdListener(adListener);
            AdRequest adRequest = new AdRequest.Builder().build();
            if (AdManager.debugMode) {
                this.interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
            } else {
                this.interstitialAd.setAdUnitId(placementId);
            }
            this.interstitialAd.loadAd(adRequest);
        } else if (TextUtils.equals(adType, "native")) {
            boolean expired = false;
            if (!TextUtils.equals(loadState, "fail") && !TextUtils.equals(loadState, "none")) {
                if (!TextUtils.equals(loadState, "suc")) {
                    return;
                }
                expired = isExpired();
                if (!expired) {
                    return;
                }
            }
            com.google.android.gms.ads.AdLoader.Builder builder;
            if (AdManager.debugMode) {
                builder = new com.google.android.gms.ads.AdLoader.Builder(context, "ca-app-pub-3940256099942544/2247696110");
            } else {
                builder = new com.google.android.gms.ads.AdLoader.Builder(context, placementId);
            }
            nativeAdLoader = builder.forUnifiedNativeAd(this).withNativeAdOptions(nativeAdOptions).withAdListener(adListener).build();
            nativeAdLoader.loadAd(new AdRequest.Builder().build());
        } else if (TextUtils.equals(adType, "banner")) {
            boolean expired = false;
            if (bannerAd != null && !TextUtils.equals(loadState, "fail") && !TextUtils.equals(loadState, "none")) {
                if (!TextUtils.equals(loadState, "suc")) {
                    return;
                }
                expired = isExpired();
                if (!expired) {
                    return;
                }
            }

            this.bannerAd = new AdView(context);
            this.bannerAd.setAdSize(AdSize.MEDIUM_RECTANGLE);
            if (AdManager.debugMode) {
                this.bannerAd.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            } else {
                this.bannerAd.setAdUnitId(placementId);
            }
            this.bannerAd.setAdListener(adListener);

            AdRequest.Builder builder = new AdRequest.Builder();
            this.bannerAd.loadAd(builder.build());
        } else if (TextUtils.equals(adType, "reward")) {
            if (rewardedVideoAd == null) {
                this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
                this.rewardedVideoAd.setRewardedVideoAdListener(this);
            }

            String placement = placementId;
            if (AdManager.debugMode) {
                placement = "ca-app-pub-3940256099942544/5224354917";
            }

            if (TextUtils.equals(loadState, "suc") || TextUtils.equals(loadState, "loading")) {
                return;
            }

            AdRequest.Builder builder = new AdRequest.Builder();
            Bundle bundle = new Bundle();
            bundle.putBoolean("_noRefresh", true);
            AdRequest request = builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            rewardedVideoAd.loadAd(placement, request);
        } else {
            // An unknown adType leaves lastLoadTime and loadState unchanged.
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        loadState = "loading";
    }

    @Override
    public final void destroy(Context release) {
        if (delegate != null) {
            delegate.destroy(release);
            return;
        }

        // Resetting to "none" before the banner branch lets the refreshAd call below pass its gate
        // and request a new banner.
        loadState = "none";
        super.destroy(release);

        if (TextUtils.equals(adType, "interstitial")) {
            if (interstitialAd != null) {
                // The interstitial reference is dropped with no SDK destroy call.
                interstitialAd = null;
            }
        } else if (TextUtils.equals(adType, "native")) {
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
        } else if (TextUtils.equals(adType, "banner")) {
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
            // A banner is replaced right away, using the application context, when a context is
            // supplied.
            if (release != null) {
                this.refreshAd(release.getApplicationContext());
            }
        } else if (TextUtils.equals(adType, "reward")) {
            // Only the listener is cleared for rewarded ads. The SDK instance stays for the next
            // load, and later events are no longer forwarded.
            rewardListener = null;
        }
    }

    @Override
    public final void onRewarded(RewardItem item) {
        if (rewardListener != null) {
            rewardListener.onRewarded(item);
        }
        // After a reward, a close or leaving the app, "none" lets the next loadAd request a new
        // rewarded ad.
        loadState = "none";
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        if (rewardListener != null) {
            rewardListener.onRewardedVideoAdClosed();
        }
        loadState = "none";
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
        "onRewardedVideoAdFailedToLoad ".concat(String.valueOf(errorCode));
        AdDebugLog.log();
        // A failure both allows a retry and records a "fail" value under "new_reward_ad_req_p"
        // when AdManager.appContext is available.
        loadState = "fail";
        if (AdManager.appContext != null) {
            EventLogger.logEvent(AdManager.appContext, "new_reward_ad_req_p", "fail");
        }
        if (rewardListener != null) {
            rewardListener.onRewardedVideoAdFailedToLoad(errorCode);
        }
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
        if (rewardListener != null) {
            rewardListener.onRewardedVideoAdLeftApplication();
        }
        loadState = "none";
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        // Runs before the listener is told, so whatever it records is in place when the listener
        // reacts.
        this.onAdLoadSuccess();
        if (AdManager.appContext != null) {
            EventLogger.logEvent(AdManager.appContext, "new_reward_ad_req_p", "succ");
        }
        if (rewardListener != null) {
            rewardListener.onRewardedVideoAdLoaded();
        }
    }

    @Override
    public final void onRewardedVideoAdOpened() {
        if (rewardListener != null) {
            rewardListener.onRewardedVideoAdOpened();
        }
    }

    @Override
    public final void onRewardedVideoCompleted() {
        if (rewardListener != null) {
            rewardListener.onRewardedVideoCompleted();
        }
    }

    @Override
    public final void onRewardedVideoStarted() {
        if (rewardListener != null) {
            rewardListener.onRewardedVideoStarted();
        }
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // onAdLoadSuccess runs before the new ad is stored. The earlier reference is replaced, and
        // only destroy calls destroy on the one held.
        this.onAdLoadSuccess();
        nativeAd = ad;
    }
}
